// Stand-in for the Mapbox Common SDK class TileRegionError, which is not served here; it only carries a message.
package com.mapbox.common

data class TileRegionError(val message: String)
