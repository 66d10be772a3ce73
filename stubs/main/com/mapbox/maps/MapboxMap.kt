// Stand-in for the Mapbox Maps SDK v11 class MapboxMap, which is not served here; only the members this app calls.
// It keeps the camera (centre, zoom) and the URI of the last style asked for; nothing is loaded.
package com.mapbox.maps

import com.mapbox.geojson.Point

class MapboxMap internal constructor() {
    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom = 0.0

    /** The URI given to the last loadStyle, or "" before any. */
    var styleURI: String = ""
        private set

    val cameraState: CameraState
        get() = CameraState(center, zoom)

    /** Applies the options that are set; unset ones keep their value. */
    fun setCamera(cameraOptions: CameraOptions) {
        cameraOptions.center?.let { center = it }
        cameraOptions.zoom?.let { zoom = it }
    }

    fun loadStyle(style: String) {
        styleURI = style
    }
}
