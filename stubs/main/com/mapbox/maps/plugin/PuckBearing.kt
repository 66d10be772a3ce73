// Stand-in for the Mapbox Maps SDK v11 enum PuckBearing, which is not served here; the constant this app uses and the default.
package com.mapbox.maps.plugin

enum class PuckBearing {
    HEADING,
    COURSE,
}
