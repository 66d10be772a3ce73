// Stand-in for the Mapbox Common SDK class TileRegionLoadProgress, which is not served here; only the members this app calls.
package com.mapbox.common

data class TileRegionLoadProgress(val completedResourceCount: Long, val requiredResourceCount: Long)
