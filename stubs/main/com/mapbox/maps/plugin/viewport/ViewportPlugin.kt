// Stand-in for the Mapbox Maps SDK v11 viewport plugin and the extension MapView.viewport, which are not served here;
// only the members this app calls. transitionTo records the target state; the camera does not move.
package com.mapbox.maps.plugin.viewport

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.viewport.state.FollowPuckViewportState
import com.mapbox.maps.plugin.viewport.state.ViewportState
import com.mapbox.maps.plugin.viewport.transition.ViewportTransition

class ViewportPlugin internal constructor() {
    /** The state of the last transitionTo, or null before any. */
    var state: ViewportState? = null
        private set

    fun makeFollowPuckViewportState(): FollowPuckViewportState = FollowPuckViewportState()

    fun makeImmediateViewportTransition(): ViewportTransition = object : ViewportTransition {}

    /**
     * The transition is ignored here; the SDK uses it to move the camera into the target state.
     */
    fun transitionTo(targetState: ViewportState, transition: ViewportTransition) {
        state = targetState
    }
}

val MapView.viewport: ViewportPlugin
    get() = viewportPlugin
