package ble

import android.bluetooth.BluetoothDevice

/**
 * A radio found by the scan.
 */
data class BleDevice(
    @JvmField val name: String,
    @JvmField val address: String,
    @JvmField val bluetoothDevice: BluetoothDevice,
)
