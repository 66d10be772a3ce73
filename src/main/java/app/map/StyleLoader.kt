/*
 * Loads a Mapbox style into the activity's map chosen by index: 0 streets, 1 satellite-streets, 2
 * satellite. Any other index falls back to the same street style as 0.
 */
package app.map

import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity

class StyleLoader(
    private val activity: UserMapsActivity,
    private val styleIndex: Int,
) {
    private fun loadStyle(mapStyle: String) {
        activity.mapboxMap.loadStyle(mapStyle)
    }

    fun load() {
        when (styleIndex) {
            0 ->
                loadStyle("mapbox://styles/mapbox/streets-v12")
            1 ->
                loadStyle("mapbox://styles/mapbox/satellite-streets-v12")
            2 ->
                loadStyle("mapbox://styles/mapbox/satellite-v9")
            else -> {
                loadStyle("mapbox://styles/mapbox/streets-v12")
            }
        }
    }
}
