// Stand-in for the Mapbox Maps SDK v11 annotation plugin and the extension MapView.annotations, which are not served
// here; managers are made by createPointAnnotationManager().
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin internal constructor()

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
