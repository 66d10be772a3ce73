// Stand-in for the Mapbox Maps SDK v11 interface ViewportTransition, which is not served here; the app only names the type.
package com.mapbox.maps.plugin.viewport.transition

interface ViewportTransition
