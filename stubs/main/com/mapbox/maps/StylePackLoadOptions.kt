// Stand-in for the Mapbox Maps SDK v11 class StylePackLoadOptions, which is not served here; only the members this app calls.
package com.mapbox.maps

class StylePackLoadOptions private constructor(val glyphsRasterizationMode: GlyphsRasterizationMode?) {
    class Builder {
        private var glyphsRasterizationMode: GlyphsRasterizationMode? = null

        fun glyphsRasterizationMode(mode: GlyphsRasterizationMode?) = apply { glyphsRasterizationMode = mode }

        fun build() = StylePackLoadOptions(glyphsRasterizationMode)
    }
}
