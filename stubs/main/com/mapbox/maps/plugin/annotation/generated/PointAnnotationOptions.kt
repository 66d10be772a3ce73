// Stand-in for the Mapbox Maps SDK v11 class PointAnnotationOptions, which is not served here; only the members this app calls.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.TextJustify

class PointAnnotationOptions {
    var point: Point? = null
        private set
    /**
     * Here iconImage holds the Bitmap itself, unlike Mapbox, where iconImage is a String image id
     * and withIconImage keeps the Bitmap in a separate property.
     */
    var iconImage: Bitmap? = null
        private set
    var textField: String? = null
        private set
    var textOffset: List<Double>? = null
        private set
    var textColor: Int? = null
        private set
    var textHaloWidth: Double? = null
        private set
    var textHaloColor: Int? = null
        private set
    var textJustify: TextJustify? = null
        private set

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withTextField(textField: String) = apply { this.textField = textField }
    fun withTextOffset(textOffset: List<Double>) = apply { this.textOffset = textOffset }
    fun withTextColor(textColor: Int) = apply { this.textColor = textColor }
    fun withTextHaloWidth(textHaloWidth: Double) = apply { this.textHaloWidth = textHaloWidth }
    fun withTextHaloColor(textHaloColor: Int) = apply { this.textHaloColor = textHaloColor }
    fun withTextJustify(textJustify: TextJustify) = apply { this.textJustify = textJustify }
}
