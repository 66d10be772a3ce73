// Stand-in for the Mapbox Common SDK enum NetworkRestriction, which is not served here; only the constants this app uses.
package com.mapbox.common

enum class NetworkRestriction {
    NONE,
}
