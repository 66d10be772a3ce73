/*
 * Runs the entry screen: it gathers runtime permissions, makes sure Bluetooth is on and starts the
 * device scan, then opens the maps screen once a device connects. onCreate links the presenter,
 * obtained through a lazy delegate, to this activity and to the process-wide RadioManager, and
 * subscribes the radio feeds only the first time any instance is created. onResume checks the
 * permission set for the running SDK, asks for Bluetooth to be enabled, and launches the device
 * observers and the scan. Permission requests are chained by request code in
 * onRequestPermissionsResult. The presenter calls back through the BleScanListener methods to show
 * dialogs or report a connection.
 */
package com.seldaria.beartoothmkii.android.presentation.main

import androidx.core.app.ActivityCompat
import android.app.Activity
import android.app.UiModeManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.Helpers
import util.Utils
import operators.AsyncUtils
import app.ble.scan.BleScanListener
import app.ble.scan.DevicePresenter
import app.ble.scan.ObserveDevicesContinuation
import app.ble.scan.ObserveDeviceStateContinuation
import logging.Logger
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.liftric.kvault.KVault
import androidx.core.content.ContextCompat
import app.datastore.SwitchLambda
import util.FeedHelpers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.datastore.DispatchLambda
import app.messaging.ChannelFlowConsumer
import app.messaging.RadioManager
import app.messaging.ServiceLogMessage
import permission.AppPermission
import permissioncheck.PermissionChecker
import storage.PreferenceStore
import app.main.ui.DeviceAdapter
import app.main.ui.PermissionDialogListener
import app.main.ui.ImageUpdateCoroutine
import app.main.ui.MainViewProvider
import app.main.ui.ShowDisclosureDialog
import app.main.ui.ShowErrorDialog
import app.main.ui.ShowSetupDialog
import app.startup.StartupStep

/**
 * Implements BleScanListener so the presenter, which gets this activity as its view in onCreate,
 * can drive dialogs and navigation through these callbacks.
 */
class MainActivity() : AppCompatActivity(), BleScanListener {
    /**
     * Each delegate builds its value through MainViewProvider with its own selector on first
     * access. The getters below cast the results, so the controller must be a DevicePresenter and
     * the checker a PermissionChecker, or the cast throws.
     */
    val controllerDelegate: Lazy<Any?> = lazy(MainViewProvider(this, 2))
    val permissionCheckerDelegate: Lazy<Any?> = lazy(MainViewProvider(this, 1))
    /**
     * Read once in onCreate and cast to RecyclerView there.
     */
    val recyclerViewDelegate: Lazy<Any?> = lazy(MainViewProvider(this, 3))
    val logoDelegate: Lazy<Any?> = lazy(MainViewProvider(this, 0))
    @JvmField
    val adapter: DeviceAdapter = DeviceAdapter()
    @JvmField
    var connectingDialog: AlertDialog? = null
    @JvmField
    var setupDialog: AlertDialog? = null
    lateinit var preferenceStore: PreferenceStore
    /**
     * Checked in onResume before the disclosure dialog is shown. This class only reads it, so
     * while it stays false the dialog is launched on every resume that finds permissions missing.
     */
    @JvmField
    var hasPromptedForSetup: Boolean = false

    override fun showStatus(status: String) {
        AsyncUtils.launch(ShowErrorDialog(status, this, null))
    }

    override fun startScanning() {
        // Despite the name, this callback only opens the setup dialog; the scan itself is started
        // from onResume through controller.startScanning.
        AsyncUtils.launch(ShowSetupDialog(this, null))
    }

    override fun showConnected(isConnected: Boolean) {
        Log.d("NorthpeakMainActivity", "showConnected View")
        // A false value is ignored, so this screen stays as it is. On true the activity finishes,
        // so Back does not return to it.
        if (isConnected) {
            startActivity(Intent(this, UserMapsActivity::class.java))
            finish()
            return
        }
    }

    override fun hideDialog() {
        // Only setupDialog is dismissed; connectingDialog is left as it is.
        val dialog = setupDialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    public fun getPermissionChecker(): PermissionChecker {
        return permissionCheckerDelegate.value as PermissionChecker
    }

    public fun getController(): DevicePresenter {
        return controllerDelegate.value as DevicePresenter
    }

    public fun requestBackgroundLocation() {
        // hasPermission is 1 when background location is granted and 0 otherwise. Only the 0 case
        // makes a request, with code 2, which onRequestPermissionsResult continues on to
        // notifications or answers with a rationale dialog.
        var hasPermission = 1
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            hasPermission = 0
        }
        if (hasPermission == 0) {
            requestPermissions(arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"), 2)
            return
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 is the Bluetooth enable request from onResume. The result is only logged, because
        // onResume runs again after this returns and repeats the adapter check.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("NorthpeakMainActivity", "ok")
                return
            } else {
                Log.d("NorthpeakMainActivity", "not ok")
                return
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("NorthpeakMainActivity", "onCreate")
        setContentView(R.layout.control_panel_view)
        preferenceStore = PreferenceStore(this, 5)
        val recycler = recyclerViewDelegate.value as RecyclerView
        recycler.setLayoutManager(LinearLayoutManager(this))
        this.adapter.onDeviceClick = DispatchLambda(this, 4)
        recycler.adapter = adapter
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // uiMode is 2 at night and 1 otherwise.
        val uiMode = if (uiModeManager.nightMode != UiModeManager.MODE_NIGHT_YES) 1 else 2
        // With night mode on (uiMode 2) the plain logo is picked; otherwise (uiMode 1) the dark
        // variant is picked.
        val logoRes = if (uiMode != 1) R.drawable.launch_screen_logo else R.drawable.launch_screen_logo_dark
        // Both ints are boxed in IntRef holders and passed to the image update step, which is
        // launched on the main dispatcher.
        AsyncUtils.launchOnMain { ImageUpdateCoroutine(Ref.IntRef().apply { element = uiMode }, this@MainActivity, Ref.IntRef().apply { element = logoRes }) }
        val controller = getController()
        // Setting view lets presenter callbacks reach this instance; onDestroy sets it back to
        // null.
        controller.view = this
        controller.radioManager = RadioManager
        // RadioManager is a shared object, so activeScreen always points at the most recently
        // created instance.
        RadioManager.activeScreen = this
        Logger.log(StartupStep.serviceStart)
        // Looks up the local user only on the first onCreate in the process. Later instances
        // find radioWired already true and skip it.
        if (!RadioManager.radioWired) {
            Helpers.runUseCase(controller.getLocalUser)
        }
        val bleManager = controller.bleManager
        val repo = controller.repository
        val settings = controller.settings
        Logger.log(ServiceLogMessage.init)
        // These assignments run on every onCreate, so RadioManager follows the current presenter's
        // BLE manager, repository and vault. The feed subscriptions below are made only once per
        // process.
        bleManager.stateListener = RadioManager
        RadioManager.bleManager = bleManager
        RadioManager.locationTracker = repo
        repo.handler = RadioManager
        // The settings vault must be a KVault, or this cast throws.
        RadioManager.vault = settings.vault as KVault
        // Shared radio state is only wired up once
        if (!RadioManager.radioWired) {
            // The flag is set before subscribing, so a later onCreate skips this whole block.
            RadioManager.radioWired = true
            Logger.log(ServiceLogMessage.observeBle)
            // The four feeds below each pass through a side-effect step, a filter and a
            // subscriber, all given by fixed SwitchLambda instances. They are tied to RadioManager
            // and not to this activity.
            RadioManager.backgroundScope.launch { ChannelFlowConsumer() }
            Helpers.subscribe(Utils.filter(FeedHelpers.doOnNext(RadioManager.chatFeed, SwitchLambda.instance23), SwitchLambda.instance22), SwitchLambda.instance24)
            Helpers.subscribe(Utils.filter(FeedHelpers.doOnNext(RadioManager.ackFeed, SwitchLambda.instance20), SwitchLambda.instance19), SwitchLambda.instance21)
            Helpers.subscribe(Utils.filter(FeedHelpers.doOnNext(RadioManager.incomingFeed, SwitchLambda.instance26), SwitchLambda.instance25), SwitchLambda.instance27)
            Helpers.subscribe(Utils.filter(FeedHelpers.doOnNext(RadioManager.presenceFeed, SwitchLambda.instance5), SwitchLambda.instance28), SwitchLambda.instance29)
            // Adds the broadcast contact to the data service once per process.
            RadioManager.dataService.value.addUser("btr-broadcast", "Northpeak Broadcast", "0", false)
        }
        // A fresh IO scope is needed on each create, because onDestroy cancels the previous one
        // and a cancelled scope can no longer launch.
        controller.connectScope = CoroutineScope(Dispatchers.IO)
    }

    public override fun onDestroy() {
        super.onDestroy()
        val controller = getController()
        Logger.log(StartupStep.deviceRelease)
        // Clearing view stops the presenter from reaching this destroyed instance through it.
        controller.view = null
        controller.devices.clear()
        // Children are cancelled first and then the scope itself, so the observers started in
        // onResume stop and no new work can be launched on this scope.
        controller.connectScope.coroutineContext.cancelChildren()
        controller.connectScope.cancel()
        getController().radioManager = null
        // activeScreen is cleared only if it still points here, so a newer instance created before
        // this one was destroyed keeps its registration.
        if (RadioManager.activeScreen === this) RadioManager.activeScreen = null
    }

    public override fun onPause() {
        super.onPause()
        Log.d("NorthpeakMainActivity", "onPause")
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was interrupted; nothing is done and nothing is asked
        // again.
        val noResults = grantResults.size == 0
        if (!noResults) {
            // Requests form a chain. Code 3 with every entry granted asks for fine location as
            // code 1. Code 1 granted on API 29+ asks for background location as code 2. Code 2
            // granted on API 33+ without notification permission asks for notifications as code 4.
            if (requestCode != 1) {
                if (requestCode != 2) {
                    if (requestCode == 3) {
                        // allGranted stays 1 only if every entry is granted, and the first denial
                        // stops the loop. For [granted, denied] it becomes 0 at index 1, and fine
                        // location is not requested.
                        var allGranted = 1
                        var index = 0
                        val length = grantResults.size
                        while (index < length) {
                            val isGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED
                            if (!isGranted) {
                                allGranted = 0
                                break
                            }
                            index++
                        }
                        if (allGranted != 0) {
                            Log.d("NorthpeakMainActivity", "has scan perm")
                            requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION"), 1)
                            return
                        }
                        return
                    } else if (requestCode == 4) {
                        grantResults.get(0)
                        return
                    } else {
                        return
                    }
                } else {
                    if (grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("NorthpeakMainActivity", "has back loc")
                        // Notifications need a runtime grant only from API 33, so on older
                        // versions the chain ends here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            val notifGranted = getPermissionChecker().isGranted(AppPermission.POST_NOTIF)
                            if (!notifGranted) {
                                requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 4)
                                return
                            }
                            return
                        }
                        return
                    }
                    // Background location was denied. The rationale dialog is shown when the
                    // platform allows it; otherwise the denial is final and nothing more is asked.
                    Log.d("NorthpeakMainActivity", "requesting background with msg")
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_BACKGROUND_LOCATION")
                    if (showRationale) {
                        val builder = AlertDialog.Builder(this)
                        val titledBuilder = builder.setTitle("Permission Needed!")
                        val messageBuilder = titledBuilder.setMessage("Background Location Permission Needed!, tap \"Allow all time in the next screen\"")
                        // Tapping OK runs PermissionDialogListener with selector 0.
                        val buttonBuilder = messageBuilder.setPositiveButton("OK", PermissionDialogListener(this, 0))
                        buttonBuilder.show()
                        return
                    } else {
                        return
                    }
                }
            } else {
                // Only the first entry is read, because code 1 requests a single permission.
                val hasFineLoc = grantResults.get(0) == PackageManager.PERMISSION_GRANTED
                if (hasFineLoc) {
                    Log.d("NorthpeakMainActivity", "has fine loc")
                    // Background location is a separate request only from API 29; below that the
                    // chain ends here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Log.d("NorthpeakMainActivity", "req background loc")
                        requestBackgroundLocation()
                        return
                    }
                    return
                }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        Log.d("NorthpeakMainActivity", "onResume")
        val sdk = Build.VERSION.SDK_INT
        val checker = getPermissionChecker()
        // The required set depends on the SDK. On API 31 or 32, for example, the S branch needs
        // fine and background location plus Bluetooth connect and scan. Below API 30, fine
        // location and the legacy BLUETOOTH permission are enough.
        val hasAllPermissions = when {
            sdk >= Build.VERSION_CODES.TIRAMISU ->
                checker.isGranted(AppPermission.ACCESS_FINE_LOCATION) &&
                    checker.isGranted(AppPermission.ACCESS_BACKGROUND_LOCATION) &&
                    checker.isGranted(AppPermission.BLUETOOTH_CONNECT) &&
                    checker.isGranted(AppPermission.BLUETOOTH_SCAN) &&
                    checker.isGranted(AppPermission.POST_NOTIF)
            sdk >= Build.VERSION_CODES.S ->
                checker.isGranted(AppPermission.ACCESS_FINE_LOCATION) &&
                    checker.isGranted(AppPermission.ACCESS_BACKGROUND_LOCATION) &&
                    checker.isGranted(AppPermission.BLUETOOTH_CONNECT) &&
                    checker.isGranted(AppPermission.BLUETOOTH_SCAN)
            sdk >= Build.VERSION_CODES.R ->
                checker.isGranted(AppPermission.ACCESS_FINE_LOCATION) &&
                    checker.isGranted(AppPermission.ACCESS_BACKGROUND_LOCATION)
            else ->
                checker.isGranted(AppPermission.ACCESS_FINE_LOCATION) &&
                    checker.isGranted(AppPermission.BLUETOOTH)
        }
        if (!hasAllPermissions) {
            // When anything is missing, the disclosure dialog is shown only if hasPromptedForSetup
            // is false. Either way, the Bluetooth check and the scan are skipped.
            if (!hasPromptedForSetup) {
                AsyncUtils.launch(ShowDisclosureDialog(this, null))
                return
            }
            return
        }
        if (!getController().bleManager.bluetoothAdapter.isEnabled) {
            // The enable request uses code 1, the code that onActivityResult logs.
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
            return
        }
        Log.d("NorthpeakMainActivity", "start")
        val controller = getController()
        // started keeps the observers from being launched again on later resumes. This class only
        // reads it.
        if (!controller.started) {
            Logger.log(StartupStep.bleScan)
            // The observers run on connectScope, so onDestroy cancels them. Each continuation
            // object is cast to a suspend lambda so it can be passed as a launch block.
            controller.connectScope.launch(block = ObserveDevicesContinuation(controller, null) as suspend CoroutineScope.() -> Unit)
            Logger.log(StartupStep.deviceObserve)
            controller.connectScope.launch(block = ObserveDeviceStateContinuation(controller, null) as suspend CoroutineScope.() -> Unit)
            controller.startScanning()
        }
    }

    public override fun onStart() {
        super.onStart()
    }
}
