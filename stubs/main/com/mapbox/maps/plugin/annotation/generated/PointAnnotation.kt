// Stand-in for the Mapbox Maps SDK v11 class PointAnnotation, which is not served here; it holds the values of the
// options it was made from. Only point and textField change afterwards.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.TextJustify

class PointAnnotation internal constructor(
    var point: Point,
    var textField: String?,
    val iconImage: Bitmap?,
    val textOffset: List<Double>?,
    val textColor: Int?,
    val textHaloWidth: Double?,
    val textHaloColor: Int?,
    val textJustify: TextJustify?,
)
