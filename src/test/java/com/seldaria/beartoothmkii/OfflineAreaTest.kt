/*
 * Checks the offline-area flow of the map screen by driving its views: UserMapsActivity is opened
 * fresh for each test with the device reported on Wi-Fi, the download sheet is worked by clicks
 * and text input, and assertions read visibility, progress and bottom-sheet state. Work finishes
 * on the Robolectric main looper, so each step that changes the screen is followed by
 * TestSupport.idleUntil before anything is checked. The last test goes offline, where the same
 * button lists stored areas instead, and opens one to prove that its camera and style were kept.
 */
package com.seldaria.beartoothmkii

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.model.MapStyle
import app.offline.list.MapListItem
import app.offline.list.OfflineAreaListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Downloading an offline area, and opening a stored one when offline. */
@RunWith(RobolectricTestRunner::class)
class OfflineAreaTest {
    private lateinit var activity: UserMapsActivity
    /**
     * A getter, so the ConnectivityManager is looked up from the current application on each use
     * and not held across tests.
     */
    private val connectivity get() = TestSupport.app.getSystemService(ConnectivityManager::class.java)

    @Before
    fun setUp() {
        MapSupport.reset()
        activity = MapSupport.open().get()
        online(true)
    }

    @After
    fun tearDown() {
        TestSupport.end()
    }

    private fun online(on: Boolean) {
        if (on) {
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            // Gives the active network Wi-Fi transport, so it reports a connection.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        } else {
            // Offline is set by marking the default network inactive.
            shadowOf(connectivity).setDefaultNetworkActive(false)
        }
    }

    private val sheet get() = activity.mapDownloadBinding

    private fun visible(view: View) = view.visibility == View.VISIBLE

    /** The "Download area" button, which opens the download sheet online and the stored areas offline. */
    private fun tapDownloadArea() {
        activity.binding.closeButton.performClick()
        // Gives the main thread 100 ms so the sheet's state change or the list fragment is in
        // place before callers check it.
        TestSupport.idleUntil(100)
    }

    private fun startDownload(name: String, latitude: Double, longitude: Double) {
        // The area is taken around the camera's centre, so the camera moves first;
        // Point.fromLngLat takes longitude before latitude.
        activity.mapboxMap.setCamera(CameraOptions.Builder().center(Point.fromLngLat(longitude, latitude)).build())
        tapDownloadArea()
        sheet.mapNameInput.setText(name)
        sheet.downloadButton.performClick()
    }

    @Test
    fun areaIsDownloadedWithProgressThenDone() {
        tapDownloadArea()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.mapDownloadBottomSheetBehavior.state)
        assertEquals(View.GONE, activity.binding.downloadView.visibility)
        // A name is required.
        sheet.mapNameInput.setText("Lake")
        // Setting a name and then clearing it makes an empty-name change reach the button's
        // enabled check.
        sheet.mapNameInput.setText("")
        assertFalse(sheet.downloadButton.isEnabled)
        sheet.mapNameInput.setText("Lake")
        assertTrue(sheet.downloadButton.isEnabled)

        sheet.downloadButton.performClick()
        val looper = shadowOf(Looper.getMainLooper())
        // Runs single main-looper tasks, at most 20, and only while progress is still 0, so the
        // checks below see the download part-way and not finished.
        repeat(20) { if (sheet.progressBar.progress == 0) looper.runOneTask() }
        assertTrue(visible(sheet.progressBar) && visible(sheet.cancelButton) && visible(sheet.downloadInfo))
        assertTrue(sheet.progressBar.progress < sheet.progressBar.max)
        assertEquals("", sheet.statusText.text.toString())
        assertTrue(TestSupport.idleUntil { sheet.statusText.text.toString() == "Download Complete" })
        assertEquals(sheet.progressBar.max, sheet.progressBar.progress)
        assertTrue(visible(sheet.statusText) && visible(sheet.doneButton))
        assertFalse(visible(sheet.downloadButton) || visible(sheet.cancelButton) || visible(sheet.progressBar))

        sheet.doneButton.performClick()
        TestSupport.idleUntil(100)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.mapDownloadBottomSheetBehavior.state)
        // Done also clears the name and brings back the download view that was hidden while the
        // sheet was open.
        assertEquals("", sheet.mapNameInput.text.toString())
        assertTrue(visible(activity.binding.downloadView))
        assertFalse(visible(sheet.statusText) || visible(sheet.doneButton))
    }

    @Test
    fun regionTheTileStoreGivesUpOnIsReportedAsFailed() {
        startDownload("Bay", 10.0, 20.0)
        // The tile store ends the region's load with an error, as it does when the network goes.
        activity.mapDownloadController.tileRegionCancelable!!.cancel()
        assertTrue(TestSupport.idleUntil { sheet.statusText.text.toString() == "Failed to Download" })
        assertTrue(visible(sheet.statusText) && visible(sheet.doneButton))
        assertFalse(visible(sheet.downloadButton) || visible(sheet.cancelButton))
    }

    @Test
    fun cancelledDownloadLeavesTheSheetReadyForTheNextOne() {
        startDownload("Cove", 10.0, 20.0)
        sheet.cancelButton.performClick()
        TestSupport.idleUntil(300)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.mapDownloadBottomSheetBehavior.state)

        tapDownloadArea()
        // Reopening shows the start state again, with no status or Done button left from the
        // cancelled run.
        assertFalse(visible(sheet.statusText) || visible(sheet.doneButton))
        assertTrue(visible(sheet.downloadButton) && visible(sheet.cancelButton))
    }

    @Test
    fun storedAreaIsListedOfflineAndOpensWhereItWasTaken() {
        activity.onMapStyleSelected(MapStyle.SATELLITE)
        startDownload("Harbour", 45.5, -73.5)
        assertTrue(TestSupport.idleUntil { sheet.statusText.text.toString() == "Download Complete" })
        sheet.doneButton.performClick()
        // Style and camera are moved away from what the download used, so the checks at the end
        // pass only if opening the stored area restores them.
        activity.onMapStyleSelected(MapStyle.STREET)
        activity.mapboxMap.setCamera(CameraOptions.Builder().center(Point.fromLngLat(0.0, 0.0)).zoom(3.0).build())

        online(false)
        tapDownloadArea()
        // Offline, the same button opens this list fragment under this tag instead of the download
        // sheet.
        val list = activity.supportFragmentManager.findFragmentByTag("OfflineAreaBottomSheet") as OfflineAreaListFragment
        val rows = list.binding.mapListView
        // Measuring and laying out the list makes it create row views, which getChildAt needs;
        // child indexes match adapter positions because the list starts at its first row.
        rows.measure(1000, 1000)
        rows.layout(0, 0, 1000, 1000)
        val names = (0 until rows.adapter.count).map { (rows.adapter.getItem(it) as MapListItem).name }
        assertTrue(names.contains("Harbour"))

        rows.getChildAt(names.indexOf("Harbour")).performClick()
        TestSupport.idleUntil(100)
        val camera = activity.mapboxMap.cameraState
        assertEquals(45.5, camera.center.latitude(), 0.0)
        assertEquals(-73.5, camera.center.longitude(), 0.0)
        // The stored area opens at zoom 12, not at the 3 set before going offline.
        assertEquals(12.0, camera.zoom, 0.0)
        assertEquals("mapbox://styles/mapbox/satellite-v9", activity.mapboxMap.styleURI)
        // Choosing a row also closes the list.
        assertFalse(list.isAdded)
    }
}
