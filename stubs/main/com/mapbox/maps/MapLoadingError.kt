// Stand-in for the Mapbox Maps SDK v11 class MapLoadingError, which is not served here; only the members this app calls.
package com.mapbox.maps

class MapLoadingError(val message: String)
