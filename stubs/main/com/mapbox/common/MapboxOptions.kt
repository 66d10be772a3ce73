// Stand-in for the Mapbox Common SDK object MapboxOptions, which is not served here; only the members this app calls.
package com.mapbox.common

object MapboxOptions {
    /** Kept only; nothing here goes to the network. */
    @JvmStatic
    var accessToken: String = ""
}
