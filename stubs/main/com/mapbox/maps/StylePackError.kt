// Stand-in for the Mapbox Maps SDK v11 class StylePackError, which is not served here; it only carries a message.
package com.mapbox.maps

data class StylePackError(val message: String)
