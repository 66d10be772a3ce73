/*
 * Runs the screen that shows a Mapbox map of users and pins, with a contact list sheet, a map
 * download sheet and a bottom navigation bar. onCreate builds the views, the location puck, the
 * annotation manager and the listeners. onStart attaches the activity to the shared presenter,
 * gives it a fresh IO scope and restores the stored style index. onResume then loads that style,
 * picks the local user, starts a refresh, re-adds known pins and subscribes to user, pin and style
 * events. onPause and onDestroy detach the presenter, and style choices are written back under the
 * "STYLE" key.
 */
package com.seldaria.beartoothmkii.android.presentation.userMaps

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.Helpers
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
import app.datastore.DispatchLambda
import databinding.ActivityUserMapsBinding
import databinding.MapDownloadBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.map.AddPinTask
import app.map.ButtonClickBinder
import app.map.ContactListAdapter
import app.map.MapNavigationListener
import app.map.SearchTextWatcher
import app.map.StyleLoader
import app.map.UserMapsClickListener
import app.map.OnMapStyleSelectedListener
import app.map.ViewLookup
import app.model.MapStyle
import app.messaging.LogStringMessage
import app.messaging.RadioManager
import app.offline.list.MapDownloadController
import app.offline.list.MapDownloadListener
import app.offline.list.OfflineAreaListFragment.OfflineAreaListener
import app.offline.list.OfflineAreaListFragment
import disposables.CompositeDisposable
import app.settings.ViewportCallback
import java.time.Instant
import app.users.PresenterProvider
import app.users.LogMessage
import app.users.UserFlowCollector
import app.users.UserMapsView
import app.users.UserPin
import app.users.UsersPresenter
import app.users.UsersRefreshTask

/**
 * The activity is its own presenter view and serves as the listener for offline areas, downloads,
 * style choice, viewport and map loading errors.
 */
class UserMapsActivity : AppCompatActivity(), UserMapsView, OfflineAreaListener, MapDownloadListener,
    OnMapStyleSelectedListener, ViewportCallback, MapLoadingErrorCallback {
    /**
     * The provider runs on first access; the getter casts on every read, so a value that is not a
     * UsersPresenter throws ClassCastException.
     */
    val presenterLazy = lazy(PresenterProvider.instance)
    val presenter: UsersPresenter
        get() = presenterLazy.value as UsersPresenter

    /**
     * Both bindings are set in onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityUserMapsBinding
    lateinit var mapDownloadBinding: MapDownloadBinding

    @JvmField
    var isStylePackDownloaded = false
    @JvmField
    var isTileRegionDownloaded = false
    var pendingStyle: Int? = null
    @JvmField
    var offlineAreaFragment: OfflineAreaListFragment? = null

    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Every ViewLookup lazy is first read after setContentView in onCreate and is cast there to
     * its view type.
     */
    val bottomSheetLazy = lazy(ViewLookup(this, 3))

    lateinit var mapDownloadBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    val mapDownloadBottomSheetLazy = lazy(ViewLookup(this, 1))

    val bottomNavigationLazy = lazy(ViewLookup(this, 0))
    val recyclerLazy = lazy(ViewLookup(this, 4))

    lateinit var mapboxMap: MapboxMap
    val mapViewLazy = lazy(ViewLookup(this, 2))

    @JvmField
    var pointAnnotationManager: PointAnnotationManager? = null

    /**
     * Built during instance initialization, before onCreate, so binding and views are not set yet
     * at that point.
     */
    val mapDownloadController = MapDownloadController(this)

    /**
     * Insertion-ordered map, so iteration follows the order in which entries were added.
     */
    @JvmField
    val pinAnnotations = LinkedHashMap<Any?, Any?>()

    companion object {
        // Example: text "Camp" and timestampMillis 0 give "Camp \n 1970-01-01T00:00:00Z", with a
        // space on each side of the break.
        @JvmStatic
        fun pinLabel(
            activity: UserMapsActivity,
            pin: UserPin,
        ): String {
            // The label is the pin text, then a line break, then the pin's time as an instant
            // of its epoch milliseconds.
            return "${pin.text} \n ${Instant.ofEpochMilli(pin.timestampMillis)}"
        }
    }

    override fun onBackPressed() {
        // Moves the task to the back instead of finishing, so the activity and its presenter state
        // stay alive.
        moveTaskToBack(true)
    }

    override fun onStatusChanged(status: String) {
    }

    override fun onDownloadFinished() {
    }

    override fun onDownloadingChanged(downloading: Boolean) {
    }

    override fun onDownloadCancelled() {
    }

    override fun onMapStyleSelected(style: MapStyle) {
        val usersPresenter = presenter
        // Ordinals 0, 1 and 2 map to the same index, and any other ordinal throws. Example:
        // ordinal 1 gives style 1, which is stored and read back in onStart.
        val styleIndex = when (style.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
        usersPresenter.style = styleIndex
        val view = usersPresenter.view
        if (view != null) {
            // The style is reloaded only while a view is attached; the presenter's style changes
            // either way.
            AsyncUtils.launchOnMain { StyleLoader(view as UserMapsActivity, styleIndex).load() }
        }
        // Nothing is stored when the vault is null, so onStart falls back to style 1.
        RadioManager.vault?.set("STYLE", styleIndex)
    }

    override fun run(mapLoadingError: MapLoadingError) {
        // Loading errors are only logged; the map is not retried.
        Log.d("SeldariaUserMapsActivity","map error ${mapLoadingError.message}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SeldariaUserMapsActivity","onCreate")
        // Inflated with no parent and not attached, then installed as the content view below.
        binding =
            ActivityUserMapsBinding.inflate(LayoutInflater.from(
                this
            ), null, false)
        // Binds to a view inside the main binding, so it must follow the inflate.
        mapDownloadBinding = MapDownloadBinding.bind(binding.mapDownloadBottomSheet)

        setContentView(binding.root)

        Log.d("SeldariaUserMapsActivity", "setupViews")
        // The !! throws if the lookup yields null.
        val mapView = (mapViewLazy.value as MapView?)!!
        mapView.location.locationPuck = createDefault2DPuck(true)
        mapView.location.enabled = true
        mapView.location.puckBearing = PuckBearing.COURSE
        // An immediate transition jumps straight to the follow-puck state with no animation.
        mapView.viewport.transitionTo(
            mapView.viewport.makeFollowPuckViewportState(),
            mapView.viewport.makeImmediateViewportTransition()
        )

        // A null map view or annotations plugin ends in a NullPointerException from !!.
        pointAnnotationManager = (mapViewLazy.value as MapView?)?.annotations?.createPointAnnotationManager()!!

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLazy.value as ConstraintLayout)
        mapDownloadBottomSheetBehavior = BottomSheetBehavior.from(mapDownloadBottomSheetLazy.value as ConstraintLayout)
        // Only the download sheet is forced hidden here; the main sheet keeps the state it has in
        // the layout.
        mapDownloadBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        val recycler = recyclerLazy.value as RecyclerView
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val contactListAdapter = ContactListAdapter()
        contactListAdapter.onItemClick = DispatchLambda(this, 7)
        recycler.adapter = contactListAdapter

        (bottomNavigationLazy.value as BottomNavigationView)
            .setOnNavigationItemSelectedListener(MapNavigationListener(this))

        // Button wiring runs asynchronously, so it may finish after onCreate returns.
        AsyncUtils.launch(ButtonClickBinder(this, null))

        with (mapDownloadBinding) {
            downloadButton.setOnClickListener(UserMapsClickListener(this@UserMapsActivity, 0))
            cancelButton.setOnClickListener(UserMapsClickListener(this@UserMapsActivity, 1))
            doneButton.setOnClickListener(UserMapsClickListener(this@UserMapsActivity, 2))
            mapNameInput.addTextChangedListener(SearchTextWatcher(this@UserMapsActivity))
        }

        MapboxOptions.accessToken = getString(R.string.mapbox_access_token)

        // Read last, after the token is set and the views are configured.
        mapboxMap = (mapViewLazy.value as MapView).getMapboxMap()
    }

    override fun onStart() {
        super.onStart()
        Log.d("SeldariaUserMapsActivity","onStart")
        val usersPresenter = presenter
        Logger.log(LogStringMessage.VIEW_ATTACHED)
        // The view must be set before the next line copies it into RadioManager.
        usersPresenter.view = this
        // Each onStart gives the presenter a new IO scope, and onResume launches the refresh on
        // it.
        usersPresenter.usersScope = CoroutineScope(Dispatchers.IO)
        RadioManager.userMapsView = usersPresenter.view
        // Style index 1 is used unless a stored value exists
        var value = 1
        val vault = RadioManager.vault
        if (vault != null && vault.existsObject("STYLE")) {
            // A stored null keeps the default. Example: no vault gives 1, and a stored 2 gives 2.
            val stored = RadioManager.vault?.int("STYLE")
            if (stored != null) {
                value = stored
            }
        }
        usersPresenter.style = value
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detach also runs in onPause, so it runs twice when the activity is destroyed after
        // pausing.
        presenter.onDetach()
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        val usersPresenter = presenter
        Logger.log(LogMessage.resume)
        val view = usersPresenter.view
        if (view != null) {
            val style = usersPresenter.style
            // Uses the style set in onStart or by the latest selection.
            AsyncUtils.launchOnMain { StyleLoader(view as UserMapsActivity, style).load() }
        }
        // Falls back to the loaded local contact when no current user is set.
        usersPresenter.localUser = RadioManager.currentUser ?: RadioManager.loadLocalContact()
        usersPresenter.usersScope.launch(block = UsersRefreshTask(usersPresenter, null))

        // Re-add the pins that are already known
        val pins = RadioManager.pins
        // Each known pin gets its own AddPinTask; pins are skipped while no view is attached.
        if (pins.isNotEmpty()) {
            for (pin in pins) {
                val pinView = usersPresenter.view
                if (pinView != null) {
                    AsyncUtils.launch(AddPinTask(pinView as UserMapsActivity, pin, null))
                }
            }
        }

        // Each resume builds new disposables and overwrites the presenter's fields. Pin and style
        // events are converted to flows first, while user events are subscribed directly.
        val userSubscription = CompositeDisposable()
        userSubscription.add(Helpers.subscribe(RadioManager.userEvents, UserFlowCollector(usersPresenter, 1)))
        usersPresenter.userSubscription = userSubscription
        val pinSubscription = CompositeDisposable()
        pinSubscription.add(Helpers.subscribe(AsyncUtils.toFlow<UserPin>(RadioManager.pinEvents), UserFlowCollector(usersPresenter, 0)))
        usersPresenter.pinSubscription = pinSubscription
        val styleSubscription = CompositeDisposable()
        styleSubscription.add(Helpers.subscribe(AsyncUtils.toFlow<Int>(RadioManager.styleEvents), UserFlowCollector(usersPresenter, 2)))
        usersPresenter.styleSubscription = styleSubscription

    }
}
