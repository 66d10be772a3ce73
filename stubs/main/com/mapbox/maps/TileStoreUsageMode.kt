// Stand-in for the Mapbox Maps SDK v11 enum TileStoreUsageMode, which is not served here; the constant this app uses
// and the default.
package com.mapbox.maps

enum class TileStoreUsageMode {
    READ_ONLY,
    READ_AND_UPDATE,
}
