// Stand-in for the Mapbox Common SDK class TileStore, which is not served here; only the members this app calls.
// Regions live in memory for the process; nothing is fetched. Callbacks run on the main Looper.
package com.mapbox.common

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry

class TileStore private constructor() {
    private class StoredRegion(val region: TileRegion, val geometry: Geometry?, val metadata: Value?)

    private val regions = LinkedHashMap<String, StoredRegion>()
    private val handler = Handler(Looper.getMainLooper())

    /** Stores the region once the pretend download ends; a cancel reports an error and stores nothing. */
    fun loadTileRegion(
        id: String,
        loadOptions: TileRegionLoadOptions,
        onProgress: TileRegionLoadProgressCallback,
        callback: TileRegionCallback,
    ): Cancelable = SteppedLoad(
        onStep = { completed, required -> onProgress.run(TileRegionLoadProgress(completed, required)) },
        onDone = {
            val region = TileRegion(id)
            regions[id] = StoredRegion(region, loadOptions.geometry, loadOptions.metadata)
            callback.run(ExpectedFactory.createValue(region))
        },
        onCancel = { callback.run(ExpectedFactory.createError(TileRegionError("Tile region load canceled: $id"))) },
    ).start()

    fun getAllTileRegions(callback: TileRegionsCallback) {
        handler.post { callback.run(ExpectedFactory.createValue(regions.values.map { it.region })) }
    }

    fun getTileRegionMetadata(id: String, callback: TileRegionMetadataCallback) {
        handler.post {
            val stored = regions[id]
            callback.run(
                if (stored != null) ExpectedFactory.createValue(stored.metadata ?: Value(HashMap()))
                else ExpectedFactory.createError(TileRegionError("Tile region not found: $id"))
            )
        }
    }

    companion object {
        private val shared by lazy { TileStore() }

        /** Every call gives the same process-wide store. */
        @JvmStatic
        fun create(): TileStore = shared
    }
}
