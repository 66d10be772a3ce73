// Stand-in for the Mapbox Maps SDK v11 types ViewportState and FollowPuckViewportState, which are not served here;
// they only mark which state was asked for.
package com.mapbox.maps.plugin.viewport.state

interface ViewportState

class FollowPuckViewportState internal constructor() : ViewportState
