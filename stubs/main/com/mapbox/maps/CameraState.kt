// Stand-in for the Mapbox Maps SDK v11 class CameraState, which is not served here; only the members this app calls.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class CameraState(val center: Point, val zoom: Double)
