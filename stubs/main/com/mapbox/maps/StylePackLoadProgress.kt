// Stand-in for the Mapbox Maps SDK v11 class StylePackLoadProgress, which is not served here; only the members this app calls.
package com.mapbox.maps

data class StylePackLoadProgress(val completedResourceCount: Long, val requiredResourceCount: Long)
