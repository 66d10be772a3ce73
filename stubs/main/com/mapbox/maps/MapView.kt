// Stand-in for the Mapbox Maps SDK v11 class MapView, which is not served here; only the members this app calls.
// No map is rendered: the view is a plain FrameLayout painted one solid colour, and it hands out a MapboxMap.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.viewport.ViewportPlugin

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mapboxMap = MapboxMap()

    // Read by the extension properties location, viewport and annotations.
    internal val locationPlugin = LocationComponentPlugin()
    internal val viewportPlugin = ViewportPlugin()
    internal val annotationPlugin = AnnotationPlugin()

    init {
        setBackgroundColor(BACKGROUND)
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    private companion object {
        // A light sea blue, so a screenshot shows where the map is.
        const val BACKGROUND = 0xFFAAD3DF.toInt()
    }
}
