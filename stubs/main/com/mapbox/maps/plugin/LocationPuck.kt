// Stand-in for the Mapbox Maps SDK v11 classes LocationPuck and LocationPuck2D, which are not served here; a puck only
// says whether it shows the bearing.
package com.mapbox.maps.plugin

sealed class LocationPuck

class LocationPuck2D(val showsBearing: Boolean) : LocationPuck()
