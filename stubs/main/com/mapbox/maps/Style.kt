// Stand-in for the Mapbox Maps SDK v11 class Style, which is not served here; the app only names the type.
package com.mapbox.maps

class Style internal constructor()
