package ble

import android.bluetooth.BluetoothDevice

/**
 * A radio found by the scan.
 */
data class BleDevice(
    val name: String,
    val address: String,
    val bluetoothDevice: BluetoothDevice,
)
