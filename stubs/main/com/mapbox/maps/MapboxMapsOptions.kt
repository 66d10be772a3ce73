// Stand-in for the Mapbox Maps SDK v11 object MapboxMapsOptions and the extension MapboxOptions.mapsOptions, which are
// not served here; only the members this app calls. Plain settable values that nothing else reads.
package com.mapbox.maps

import com.mapbox.common.MapboxOptions
import com.mapbox.common.TileStore

object MapboxMapsOptions {
    var tileStore: TileStore? = null
    var tileStoreUsageMode: TileStoreUsageMode = TileStoreUsageMode.READ_AND_UPDATE
}

val MapboxOptions.mapsOptions: MapboxMapsOptions
    get() = MapboxMapsOptions
