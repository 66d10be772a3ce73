/*
 * Connects to one BLE device and reports a failure if no connection is confirmed within 15
 * seconds. It closes any existing GATT client, opens a new one, stops scanning, stores the device
 * name in the presenter's vault and shows the connecting dialog. After the wait it clears the
 * presenter's started flag so a later scan can begin. If DeviceEventHandler has not set connected
 * by then, it dismisses the dialog and shows an error status.
 */
package app.ble.scan

import android.util.Log
import ble.BleDevice
import app.main.ui.ShowConnectingDialog
import operators.AsyncUtils
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import kotlinx.coroutines.delay

class ConnectDeviceJob(
    private val presenter: DevicePresenter,
    private val device: BleDevice
) {
    suspend fun run() {
        val bleManager = this.presenter.bleManager
        Log.i(bleManager.TAG, "connect device $device")
        bleManager.gattClosed = true
        val bleGatt = bleManager.gatt
        if (bleGatt != null) {
            Log.d(bleManager.TAG, "closing prev connection")
            val bleGatt2 = bleManager.gatt
            if (bleGatt2 != null) {
                bleGatt2.close()
            }
        }
        // The new client replaces the closed one. The true argument is Android's autoConnect flag,
        // so the connection is made whenever the device becomes available instead of failing at
        // once.
        bleManager.gatt = device.bluetoothDevice.connectGatt(bleManager.context, true, bleManager.gattCallback)
        bleManager.bluetoothAdapter.bluetoothLeScanner?.stopScan(bleManager.scanCallback)
        this.presenter.vault.set("DEVICE_NAME", this.device.name)
        val view = this.presenter.view
        if (view != null) {
            val activity = view as MainActivity
            AsyncUtils.launch(ShowConnectingDialog(activity, null))
        }
        // Give the connection attempt time before reporting a failure
        delay(15000L)
        // Cleared whether or not the connection succeeded, so that startScanning can launch a new
        // scan afterwards.
        presenter.started = false
        if (!presenter.connected) {
            val view1 = presenter.view
            if (view1 != null) {
                val activity2 = view1 as MainActivity
                activity2.connectingDialog?.dismiss()
            }
            val view2 = presenter.view
            if (view2 != null) {
                (view2 as MainActivity).showStatus("Error connecting device")
            }
        }
    }
}
