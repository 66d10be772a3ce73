// Stand-in for the Mapbox Maps SDK v11 class StylePack, which is not served here; it only carries the style URI.
package com.mapbox.maps

data class StylePack(val styleURI: String)
