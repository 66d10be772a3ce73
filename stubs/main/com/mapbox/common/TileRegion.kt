// Stand-in for the Mapbox Common SDK class TileRegion, which is not served here; only the members this app calls.
package com.mapbox.common

data class TileRegion(val id: String)
