// Stand-in for the Mapbox Maps SDK v11 class PointAnnotationManager and the extension createPointAnnotationManager,
// which are not served here; only the members this app calls.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotationManager internal constructor() : AnnotationManagerImpl<PointAnnotation, PointAnnotationOptions>() {
    override fun build(option: PointAnnotationOptions) = PointAnnotation(
        point = requireNotNull(option.point) { "PointAnnotationOptions needs a point" },
        textField = option.textField,
        iconImage = option.iconImage,
        textOffset = option.textOffset,
        textColor = option.textColor,
        textHaloWidth = option.textHaloWidth,
        textHaloColor = option.textHaloColor,
        textJustify = option.textJustify,
    )
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager()
