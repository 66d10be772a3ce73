// Stand-in for the Mapbox Maps SDK v11 function createDefault2DPuck, which is not served here.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.plugin.LocationPuck2D

fun createDefault2DPuck(withBearing: Boolean): LocationPuck2D = LocationPuck2D(showsBearing = withBearing)
