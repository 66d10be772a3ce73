/*
 * Centers the activity's Mapbox map on the given coordinates at zoom 12, loads a Mapbox style
 * chosen by index and closes the offline area dialog if one is open.
 */
package app.map

import android.util.Log
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

class ShowDownloadedMapJob(
    private val activity: UserMapsActivity,
    private val longitude: Double,
    private val latitude: Double,
    private val styleIndex: Int
) {
    fun run() {
        val url: String
        Log.d("SeldariaUserMapsActivity", "showDownloadedMap")
        // Point.fromLngLat takes longitude first, which matches the order of the constructor's
        // arguments.
        this.activity.mapboxMap.setCamera(CameraOptions.Builder().zoom(12.0).center(Point.fromLngLat(this.longitude, this.latitude)).build())
        val mapboxMap = this.activity.mapboxMap
        // 1 = satellite with streets, 2 = satellite only, anything else = streets
        when (this.styleIndex) {
            // Index 0 and any index outside 1..2, such as 7 or -1, both load the streets style.
            0 -> url = "mapbox://styles/mapbox/streets-v12"
            1 -> url = "mapbox://styles/mapbox/satellite-streets-v12"
            2 -> url = "mapbox://styles/mapbox/satellite-v9"
            else -> url = "mapbox://styles/mapbox/streets-v12"
        }
        mapboxMap.loadStyle(url)
        // When offlineAreaFragment is null, nothing is dismissed.
        this.activity.offlineAreaFragment?.dismiss()

    }
}
