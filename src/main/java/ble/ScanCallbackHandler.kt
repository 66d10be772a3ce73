/*
 * Turns each Android scan result into a BleDevice and pushes it to RadioManager's subject; scan
 * failures are only logged under the manager's tag.
 */
package ble

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import app.messaging.RadioManager

/**
 * Publishes every device the scan reports on RadioManager.scannedDevices; devices without a name
 * get an empty one.
 */
@SuppressLint("MissingPermission")
class ScanCallbackHandler(private val manager: BleManager) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val device = result.device
        // The advertised name wins over the cached device name, and the empty string keeps
        // BleDevice's name non-null.
        val name = result.scanRecord?.deviceName ?: device.name ?: ""
        RadioManager.scannedDevices.onNext(BleDevice(name, device.address, device))
    }

    override fun onScanFailed(errorCode: Int) {
        Log.e(manager.TAG, "scan failed $errorCode")
    }
}
