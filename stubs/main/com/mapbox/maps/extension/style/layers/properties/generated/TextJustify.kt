// Stand-in for the Mapbox Maps SDK v11 type TextJustify, which is not served here; only the constants this app uses.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class TextJustify {
    LEFT,
}
