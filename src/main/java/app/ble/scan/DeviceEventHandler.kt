/*
 * Handles callbacks from the BLE layer for DevicePresenter, and the kind chosen at construction
 * decides how the untyped event is read. Kind 0 treats it as a scanned BleDevice, records it by
 * address and, on first sight of a name containing "BT5150", asks the activity to list it. Any
 * other kind treats it as a ConnectionState, logs it and keeps the presenter's connected flag in
 * step; ConnectDeviceJob checks that flag after its wait.
 */
package app.ble.scan

import ble.BleDevice
import logging.Logger
import location.ConnectionState
import app.main.ui.AddDeviceCoroutine
import operators.AsyncUtils
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity

class DeviceEventHandler(
    private val presenter: DevicePresenter,
    private val kind: Int
) : (Any?) -> Unit {
    override operator fun invoke(event: Any?) {
        when (this.kind) {
            0 -> {
                val device = event as BleDevice
                // A known address is only refreshed in the map, so the list entry is added once
                // per address even when the device advertises repeatedly. The LinkedHashMap keeps
                // the address at its first insertion position.
                if (!this.presenter.devices.containsKey(device.address)) {
                    this.presenter.devices[device.address] = device
                    // The match is case-sensitive, and devices with other names are still stored
                    // but not shown.
                    if (device.name.contains("BT5150", false)) {
                        val view = this.presenter.view
                        if (view != null) {
                            val activity = view as MainActivity
                            AsyncUtils.launch(AddDeviceCoroutine(activity, device, null))
                        }
                    }
                }
                else {
                    this.presenter.devices[device.address] = device
                }
            }
            else -> {
                // Any state other than CONNECTED or DISCONNECTED is logged but leaves connected
                // unchanged.
                val newState = event as ConnectionState
                Logger.log(StateLogMessage(newState, 0))
                if (newState == ConnectionState.CONNECTED) {
                    val view = this.presenter.view
                    view?.let {
                        val activity = it as MainActivity
                        activity.connectingDialog?.dismiss()
                    }
                    presenter.connected = true
                }
                else if (newState == ConnectionState.DISCONNECTED) {
                    presenter.connected = false
                }
            }
        }
    }
}
