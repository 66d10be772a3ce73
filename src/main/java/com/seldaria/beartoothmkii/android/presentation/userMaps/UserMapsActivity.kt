package com.seldaria.beartoothmkii.android.presentation.userMaps

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.f0_2
import operators.AsyncUtils
import com.seldaria.beartoothmkii.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.common.MapboxOptions
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorCallback
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.viewport
import common.PinClickCallback
import data.UsersRepository
import databinding.ActivityUsermapsBinding
import databinding.MapDownloadBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogTracker
import map.AddPinTask
import map.MapSetupTask
import app.map.PinAdapter
import app.map.SearchTextWatcher
import app.map.StyleLoader
import app.map.UserMapsClickListener
import app.map.UserMapsListener
import app.map.ViewLookup
import mapstyle.MapStyle
import app.messaging.LogStringMessage
import app.messaging.RadioManager
import offline.AppState
import app.offline.list.MapDownloadCallback2
import app.offline.list.MapStyleCallback
import app.offline.list.OfflineAreaListFragment
import rx.SubscriptionHandle
import app.settings2.ViewportCallback
import store.UserStore
import app.time.ChronoInstant
import time.EpochTimeParts
import timeparts.TimeParts
import unnamed.PresenterProvider
import app.users.LogMessage
import app.users.UserFlowCollector
import app.users.UserMapsView
import app.users.UserPin
import app.users.UsersPresenter
import users.UsersRefreshTask

/**
 * Serves as the presenter's view and as the callback target for map downloads, style picks,
 * viewport changes and map loading errors. It attaches itself to the presenter in onStart and
 * detaches in onPause and onDestroy.
 */
class UserMapsActivity : AppCompatActivity(), UserMapsView, UserMapsListener, MapDownloadCallback2,
    MapStyleCallback, ViewportCallback, MapLoadingErrorCallback {
    val presenterLazy = lazy(PresenterProvider.instance)
    val presenter: UsersPresenter
        get() = presenterLazy.value as UsersPresenter

    lateinit var binding: ActivityUsermapsBinding
    lateinit var mapDownloadBinding: MapDownloadBinding

    var isDownloading = false
    var isTileDownloading = false
    var pendingStyle: Int? = null
    var offlineAreaFragment: OfflineAreaListFragment? = null

    lateinit var bottomSheetDownload: BottomSheetBehavior<ConstraintLayout>
    val mapDownloadSheetLazy = lazy(ViewLookup(this, 3))

    lateinit var bottomSheetStyle: BottomSheetBehavior<ConstraintLayout>
    val styleSheetLazy = lazy(ViewLookup(this, 1))

    val bottomNavigationLazy = lazy(ViewLookup(this, 0))
    val recyclerLazy = lazy(ViewLookup(this, 4))

    var mapboxMap: MapboxMap? = null
    val mapViewLazy = lazy(ViewLookup(this, 2))

    var pointAnnotationManager: PointAnnotationManager? = null

    val appState = AppState(this)

    /**
     * Insertion order is kept, so iterating the annotations follows the order pins were added.
     */
    val pinAnnotations = LinkedHashMap<Any?, Any?>()

    companion object {
        const val ZERO = 0
        fun pinLabel(
            activity: UserMapsActivity,
            pin: UserPin,
        ): String {
            val parts: TimeParts = EpochTimeParts(pin.timestampMillis)
            // The label is the pin text, then a line break, then the pin's time as an instant
            // built from seconds and nanoseconds.
            return "${pin.text} \n ${ChronoInstant(parts.epochSeconds, parts.nanoseconds)}"
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing, so the activity and its
     * map stay alive across back presses.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * Download status callbacks are accepted but ignored in this activity.
     */
    override fun onStatusChanged(status: String) {
    }

    override fun onDownloadFinished() {
    }

    override fun onDownloadingChanged(downloading: Boolean) {
    }

    override fun onDownloadCancelled() {
    }

    fun applyStyle(style: MapStyle) {
        val usersPresenter = presenter
        // The enum ordinal maps one-to-one onto the stored style index. A MapStyle constant beyond
        // the third throws here, so a new style needs its own branch.
        val styleIndex = when (style.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
        usersPresenter.style = styleIndex
        val view = usersPresenter.view
        if (view != null) {
            AsyncUtils.runOnMain(StyleLoader(view as UserMapsActivity, styleIndex, null))
        }
        // This is the key onStart reads back. When the vault is null, the choice is kept only on
        // the presenter.
        RadioManager.vault?.set("STYLE", styleIndex)
    }

    override fun run(mapLoadingError: MapLoadingError) {
        Log.d("SeldariaUserMapsActivity","map error ${mapLoadingError.message}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SeldariaUserMapsActivity","onCreate")
        binding =
            ActivityUsermapsBinding.inflate(LayoutInflater.from(
                this
            ), null, false)
        // Must follow the inflate, since the bottom sheet view comes from the main binding.
        mapDownloadBinding = MapDownloadBinding.bind(binding.mapDownloadBottomSheet)

        setContentView(binding.root)

        Log.d("SeldariaUserMapsActivity", "setupViews")
        // Fails fast with a NullPointerException if the map view lookup yields null, before any
        // other setup runs.
        val mapView = (mapViewLazy.value as MapView?)!!
        mapView.location.locationPuck = createDefault2DPuck(true)
        mapView.location.enabled = true
        mapView.location.puckBearing = PuckBearing.COURSE
        // The immediate transition moves the camera straight to follow the puck, with no
        // animation.
        mapView.viewport.transitionTo(
            mapView.viewport.makeFollowPuckViewportState(),
            mapView.viewport.makeImmediateViewportTransition()
        )

        pointAnnotationManager = (mapViewLazy.value as MapView?)?.annotations?.createPointAnnotationManager()!!

        bottomSheetDownload = BottomSheetBehavior.from(mapDownloadSheetLazy.value as ConstraintLayout)
        bottomSheetStyle = BottomSheetBehavior.from(styleSheetLazy.value as ConstraintLayout)
        // Only the style sheet is forced hidden here; the download sheet keeps the state it has in
        // the layout.
        bottomSheetStyle.state = BottomSheetBehavior.STATE_HIDDEN

        val recycler = recyclerLazy.value as RecyclerView
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val pinAdapter = PinAdapter()
        pinAdapter.onItemClick = PinClickCallback(this, 7)
        recycler.adapter = pinAdapter

        (bottomNavigationLazy.value as BottomNavigationView)
            .setOnNavigationItemSelectedListener(com.mapbox.maps.b_2(this, 2))

        AsyncUtils.runOnMain(MapSetupTask(this, null))

        with (mapDownloadBinding) {
            downloadStart.setOnClickListener(UserMapsClickListener(this@UserMapsActivity, 0))
            downloadCancel.setOnClickListener(UserMapsClickListener(this@UserMapsActivity, 1))
            closeBtn.setOnClickListener(UserMapsClickListener(this@UserMapsActivity, 2))
            regionName.addTextChangedListener(SearchTextWatcher(this@UserMapsActivity))
        }

        MapboxOptions.accessToken = getString(R.string.mapbox_access_token)

        mapboxMap = (mapViewLazy.value as MapView).getMapboxMap()
    }

    override fun onStart() {
        super.onStart()
        Log.d("SeldariaUserMapsActivity","onStart")
        val usersPresenter = presenter
        LogTracker.log(LogStringMessage.start)
        usersPresenter.view = this
        // A new IO scope is created on every start, and the refresh in onResume launches on it.
        usersPresenter.usersScope = CoroutineScope(Dispatchers.IO)
        RadioManager.userMapsView = usersPresenter.view
        // Style index 1 is used unless a stored value exists
        var value = 1
        val vault = RadioManager.vault
        if (vault != null && vault.existsObject("STYLE")) {
            val stored = RadioManager.vault?.int("STYLE")
            if (stored != null) {
                value = stored
            }
        }
        usersPresenter.style = value
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        val usersPresenter = presenter
        LogTracker.log(LogMessage.resume)
        val view = usersPresenter.view
        // StyleLoader only runs while a view is attached; onStart attaches this activity, so the
        // stored style is reapplied on each resume.
        if (view != null) {
            val style = usersPresenter.style
            AsyncUtils.runOnMain(StyleLoader(view as UserMapsActivity, style, null))
        }
        usersPresenter.userStore = f0_2.t(usersPresenter.usersRepository.value as UsersRepository) as UserStore
        // Refreshing users runs on the IO scope rather than the main thread.
        usersPresenter.usersScope.launch(block = UsersRefreshTask(usersPresenter, null))

        // Re-add the pins that are already known
        val pins = RadioManager.pins
        // Pins already held by RadioManager are re-added one AddPinTask at a time, each on the
        // main thread and only while a view is attached.
        if (pins.isNotEmpty()) {
            for (pin in pins) {
                val pinView = usersPresenter.view
                if (pinView != null) {
                    AsyncUtils.runOnMain(AddPinTask(pinView as UserMapsActivity, pin, null))
                }
            }
        }

        // Collection for the three event streams is started again on every resume, and the handles
        // are stored on the presenter.
        val userSubscription = SubscriptionHandle()
        f0_2.J(RadioManager.userEvents, UserFlowCollector(usersPresenter, 1))
        usersPresenter.userSubscription = userSubscription
        val pinSubscription = SubscriptionHandle()
        f0_2.J(AsyncUtils.asFlow(RadioManager.pinEvents), UserFlowCollector(usersPresenter, 0))
        usersPresenter.pinSubscription = pinSubscription
        val styleSubscription = SubscriptionHandle()
        f0_2.J(AsyncUtils.asFlow(RadioManager.styleEvents), UserFlowCollector(usersPresenter, 2))
        usersPresenter.userSubscription = styleSubscription
    }
}
