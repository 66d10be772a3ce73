/*
 * Reads the lat, lon and style entries stored as metadata with a downloaded tile region and opens
 * that region on the user maps screen. The style string picks a style index: satellite-streets-v12
 * gives 1, satellite-v9 gives 2, and any other string gives 0. It logs the load, then launches
 * ShowDownloadedMapJob on the main thread using the presenter's view.
 */
package app.offline.list

import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionMetadataCallback
import logging.Logger
import app.map.ShowDownloadedMapJob
import app.messaging.LogStringMessage
import operators.AsyncUtils

class StyleMetadataCallback(

    val mapDownloadController: MapDownloadController,
    val mapId: String
) : TileRegionMetadataCallback {

    override fun run(result: Expected<TileRegionError, Value>) {
        // When result holds no value, nothing is logged or shown.
        val value = result.value ?: return
        val mapMetadata = (value.contents as? Map<String, Value>)
        val lat = (mapMetadata?.get("lat") as Value)
        val lon = (mapMetadata["lon"] as Value)
        val styleUri = (mapMetadata["style"] as Value)
        // These casts throw unless lat and lon are stored as doubles and style as a string.
        val latDouble = (lat.contents as Double)
        val lonDouble = (lon.contents as Double)
        val styleUriString = (styleUri.contents as String)
        // Throws unless the controller's listener is a UserMapsActivity.
        val mapsActivity = mapDownloadController.listener as UserMapsActivity
        val presenter = mapsActivity.presenter
        // Style index of the style the region was downloaded with
        val index = when (styleUriString) {
            "mapbox://styles/mapbox/satellite-streets-v12" -> 1
            "mapbox://styles/mapbox/satellite-v9" -> 2
            else -> 0
        }
        Logger.log(LogStringMessage.LOAD_OFFLINE)
        // No job is launched while the presenter has no view.
        presenter.view?.let { activity ->

            AsyncUtils.launchOnMain { ShowDownloadedMapJob(activity as UserMapsActivity, longitude = lonDouble, latitude = latDouble, styleIndex = index).run() }

        }

    }
}
