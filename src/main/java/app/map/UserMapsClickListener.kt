/*
 * Handles clicks on the user maps screen, with action choosing the behaviour. 0 starts an offline
 * download around the camera centre, 1 cancels it, and 2 resets the download UI. 3 opens the map
 * style sheet. Any other value collapses the main sheet and then either opens the download sheet
 * when online or lists stored regions and style packs. Both download handles live on the
 * activity's mapDownloadController so that action 1 can cancel them. Results come back through
 * MapDownloadCallback instances, each built with a different number.
 */
package app.map

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import app.offline.list.MapDownloadCallback
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.bindgen.Value
import com.mapbox.common.NetworkRestriction
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.StylePackLoadOptions
import com.mapbox.maps.TilesetDescriptorOptions
import operators.AsyncUtils

class UserMapsClickListener(
    val activity: UserMapsActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(activity) {
            when (action) {
                0 -> {
                    Log.d("SeldariaUserMapsActivity", "onDownload button click")
                    // The typed name serves both as the tile region id and as metadata, so a
                    // repeated name addresses the same region.
                    val regionId = mapDownloadBinding.mapNameInput.text.toString()
                    val center = mapboxMap.cameraState.center
                    val styleUri = mapboxMap.styleURI
                    val controller = mapDownloadController
                    Log.d("MapDownloadBottomSheet", "downloadOfflineRegion")
                    // Glyphs are rasterized locally; callbacks 0 and 1 take the progress and
                    // result positions of loadStylePack.
                    controller.stylePackCancelable = controller.offlineManager.loadStylePack(
                        styleUri,
                        StylePackLoadOptions.Builder()
                            .glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
                            .build(),
                        MapDownloadCallback(controller, 0),
                        MapDownloadCallback(controller, 1),
                    )
                    // Limits the downloaded tiles to zoom levels 11 through 13 of the current
                    // style.
                    val descriptor = controller.offlineManager.createTilesetDescriptor(
                        TilesetDescriptorOptions.Builder()
                            .styleURI(styleUri)
                            .minZoom(11)
                            .maxZoom(13)
                            .build(),
                    )
                    // Name, camera centre and style URI are stored with the region itself.
                    val metadata = hashMapOf(
                        "regionId" to Value(regionId),
                        "lat" to Value(center.latitude()),
                        "lon" to Value(center.longitude()),
                        "style" to Value(styleUri),
                    )
                    // The geometry is only the camera centre point, not the visible area. Expired
                    // tiles are accepted, and no network type is restricted. Callbacks 2 and 3
                    // receive progress and result.
                    controller.tileRegionCancelable = controller.tileStore.loadTileRegion(
                        regionId,
                        TileRegionLoadOptions.Builder()
                            .geometry(center)
                            .descriptors(listOf(descriptor))
                            .metadata(Value(metadata))
                            .acceptExpired(true)
                            .networkRestriction(NetworkRestriction.NONE)
                            .build(),
                        MapDownloadCallback(controller, 2),
                        MapDownloadCallback(controller, 3),
                    )
                    // The download views are shown once both loads have been started; neither has
                    // finished yet.
                    AsyncUtils.launch(
                        SetDownloadViewsVisibility(
                            this,
                            true,
                            null,
                        ),
                    )
                }
                // Safe calls make cancelling a no-op when no download is running.
                1 -> {
                    mapDownloadController.stylePackCancelable?.cancel()
                    mapDownloadController.tileRegionCancelable?.cancel()
                    // Without its handles the cancelled download's late failure is not reported.
                    mapDownloadController.stylePackCancelable = null
                    mapDownloadController.tileRegionCancelable = null
                    AsyncUtils.launch(
                        ResetMapDownloadUiCoroutine(this, null)
                    )
                }
                2 -> {
                    AsyncUtils.launch(
                        ResetMapDownloadUiCoroutine(this, null)
                    )
                }
                3 -> {
                    // A new sheet instance is created on every click.
                    MapStyleBottomSheet().show(supportFragmentManager, "MapStyleBottomSheet")
                }
                else -> {
                    // The main sheet is collapsed before either branch runs.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                    // Counts as online only with an active network using Wi-Fi, cellular or
                    // Ethernet transport; a null active network or any other transport takes the
                    // offline branch.
                    val hasInternet = capabilities != null &&
                        (
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )
                    // Online: the download sheet is expanded and downloadView is hidden.
                    if (hasInternet) {
                        mapDownloadBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                        binding.downloadView.setVisibility(View.GONE)
                    } else {
                        val controller = mapDownloadController
                        // Offline: stored tile regions and style packs are requested, and their
                        // results arrive asynchronously in the given callbacks.
                        controller.tileStore.getAllTileRegions(MapDownloadCallback(controller, 4))
                        controller.offlineManager.getAllStylePacks(StylePackListCallback(7))
                    }
                }
            }
        }
    }
}
