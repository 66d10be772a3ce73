// Stand-in for the Mapbox Maps SDK v11 location component plugin and the extension MapView.location, which are not
// served here; only the members this app calls. It keeps the values set on it and tracks nothing.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing

class LocationComponentPlugin internal constructor() {
    var enabled = false
    var locationPuck: LocationPuck = LocationPuck2D(showsBearing = false)
    var puckBearing = PuckBearing.HEADING
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin
