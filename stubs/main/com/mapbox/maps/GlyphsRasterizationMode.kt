// Stand-in for the Mapbox Maps SDK v11 enum GlyphsRasterizationMode, which is not served here; only the constants this app uses.
package com.mapbox.maps

enum class GlyphsRasterizationMode {
    IDEOGRAPHS_RASTERIZED_LOCALLY,
}
