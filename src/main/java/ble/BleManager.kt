package ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import util.Utils
import app.datastore.DispatchLambda
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.nio.ByteOrder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import location.ConnectionState

@SuppressLint("MissingPermission")
class BleManager(val context: Context) {
    private val publishSubject = PublishSubject.create<String>()

    val TAG = "BluetoothManager"

    /**
     * the connection state observable. info about the state of the current connection.
     */

    val connectionState = BehaviorSubject.create<ConnectionState>()

    private val eventSubject = PublishSubject.create<String>()

    /**
     * the battery level of the connected device.
     */

    val batteryLevel = BehaviorSubject.create<Int>()

    /**
     * values notified by the secondary characteristic.
     */

    val valueSubject = BehaviorSubject.create<Int>()

    /**
     * the gatt object, used to manage the bluetooth connection.
     */

    var gatt: BluetoothGatt? = null
    /**
     * the characteristic used to write data to the device.
     */
    var writeCharacteristic: BluetoothGattCharacteristic? = null

    var notifyDescriptor: BluetoothGattDescriptor? = null
    /**
     * coroutines scope
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * True when no chunk write is waiting for onCharacteristicWrite; sendData writes directly only
     * then.
     */
    var firstChunk = true

    /**
     * the connectivity state listener.
     */
    var stateListener: ConnectionListener? = null

    /**
     * Read on disconnect: false closes the handle immediately, true schedules a delayed close.
     */
    var gattClosed = true

    val disposables = CompositeDisposable()

    var batterySubscription: Disposable? = null

    private var connectionPending = false

    /**
     * Chunks waiting for the previous write to be acknowledged, sent in order from index 0.
     */
    val chunkQueue = arrayListOf<ByteArray>()

    @JvmField
    val scanCallback = ScanCallbackHandler(this)

    val gattCallback = GattCallback(this)

    /**
     * Set once the radio reports a battery level below 3200 mV.
     */
    var belowLimit = false

    fun readBatteryLevel(level: Int) {
        DispatchLambda(this, 2).invoke(level)
    }

    /**
     * get the bluetoothAdapter instance.
     */

    val  bluetoothAdapter: BluetoothAdapter
        get() {
            // Looks up the system service on every access; nothing is cached.
            val manager: BluetoothManager
                    = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return manager.adapter
        }

    fun sendData(data: ByteArray) {
        Log.d(TAG, "write to ble")
        // Without a handle or before CONNECTED, data is neither written nor queued.
        if (gatt != null && connectionState.value == ConnectionState.CONNECTED) {
            // The write confirmations arrive on another thread: the queue and the flag change
            // under its lock.
            synchronized(chunkQueue) {
                if (firstChunk) {
                    Log.i(TAG, "received first chunk")
                    // Cleared before the write, because its confirmation may arrive before the
                    // write call returns and must find the flag cleared.
                    firstChunk = false
                    writeToBle(data)
                } else {
                    Log.i(TAG, "device busy adding to list")
                    chunkQueue.add(data)
                }
            }
        }

    }

    /**
     * Bypasses chunkQueue and firstChunk, so it writes even while a chunk write is pending.
     */
    fun writeAtCommand(data: ByteArray) {
        Log.d(TAG, "write AT Command ${Utils.formatBytes(data)}")
        writeToBle(data)
    }

    /**
     * Sets the value on the write characteristic, then issues the write; both need the handle set
     * on connect.
     */
    fun writeToBle(data: ByteArray) {
        Log.d(TAG, "write to ble")
        gatt?.let { gatt ->
            writeCharacteristic?.let { chara ->
                chara.value = data
            }
            gatt.writeCharacteristic(writeCharacteristic)
        } ?: {
            Log.e(TAG, "not connected to ble")
        }()

    }

    /**
     * Reads the first four bytes little-endian and ignores any further bytes; fewer than four
     * bytes gives -1. Example: [0x64, 0x00, 0x00, 0x00, 0x7F] gives 100, and [0x10, 0x27, 0x00,
     * 0x00] gives 10000.
     */
    fun bytesToInt(bytes: ByteArray): Int {
        var byteOrder = ByteOrder.LITTLE_ENDIAN
        if (bytes.size < 4) return -1
        val newBytes = ByteArray(4)
        System.arraycopy(bytes, 0, newBytes, 0, newBytes.size)
        var value = 0
        for (i in 0 until 4) {
            val shift = when (byteOrder) {
                ByteOrder.BIG_ENDIAN -> 3 - i
                else -> i
            } * 8
            // Masking with 0xFF stops sign extension; without it byte 0x80 would become -128 and
            // set every higher bit.
            value = value or (newBytes[i].toInt() and 0xFF shl shift)
        }
        return value
    }

    companion object {
        val DATA_SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        val DATA_WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        val DATA_COMPLETE = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
    }

}
