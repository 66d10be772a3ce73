// Stand-in for the Mapbox Maps SDK v11 class OfflineManager, which is not served here; only the members this app calls.
// Style packs live in memory for the process; nothing is fetched. Callbacks run on the main Looper.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.Cancelable
import com.mapbox.common.SteppedLoad
import com.mapbox.common.TilesetDescriptor

class OfflineManager {
    private val handler = Handler(Looper.getMainLooper())

    /** Stores the style pack once the pretend download ends; a cancel reports an error and stores nothing. */
    fun loadStylePack(
        styleURI: String,
        loadOptions: StylePackLoadOptions,
        onProgress: StylePackLoadProgressCallback,
        callback: StylePackCallback,
    ): Cancelable = SteppedLoad(
        onStep = { completed, required -> onProgress.run(StylePackLoadProgress(completed, required)) },
        onDone = {
            val stylePack = StylePack(styleURI)
            stylePacks[styleURI] = stylePack
            callback.run(ExpectedFactory.createValue(stylePack))
        },
        onCancel = { callback.run(ExpectedFactory.createError(StylePackError("Style pack load canceled: $styleURI"))) },
    ).start()

    fun createTilesetDescriptor(options: TilesetDescriptorOptions): TilesetDescriptor =
        TilesetDescriptor(options.styleURI, options.minZoom, options.maxZoom)

    fun getAllStylePacks(callback: StylePacksCallback) {
        handler.post { callback.run(ExpectedFactory.createValue(stylePacks.values.toList())) }
    }

    private companion object {
        // Shared by every OfflineManager of the process, like one on-disk store.
        val stylePacks = LinkedHashMap<String, StylePack>()
    }
}
