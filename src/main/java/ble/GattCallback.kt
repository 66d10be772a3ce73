/*
 * Drives the device's connection setup and routes its notifications into the manager's subjects.
 * Setup runs as a chain of callbacks: a connection requests a 247-byte MTU, the MTU result starts
 * service discovery, discovery enables notifications on the data characteristic, that descriptor's
 * write result enables battery notifications, and the battery descriptor's write result publishes
 * CONNECTED. Writes share chunkQueue and firstChunk with BleManager.sendData under the queue's
 * lock, and each write confirmation either sends the next queued chunk or marks the link idle. A
 * disconnect publishes DISCONNECTED, empties the queue and closes the gatt either at once or after
 * a delay.
 */
package ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.util.Log
import util.Utils
import app.messaging.RadioManager
import app.messaging.ServiceLogMessage
import io.reactivex.rxkotlin.addTo
import logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.ConnectionState
import java.util.UUID

class GattCallback(private val manager: BleManager) : BluetoothGattCallback() {

    companion object {
        val BATTERY_SERVICE_UUID = UUID.fromString("0000BB74-4202-3994-EB11-12768ED22419")
        val BATTERY_LEVEL_UUID = UUID.fromString("0000BA74-4202-3994-EB11-12768ED22419")
        /**
         * Notifications on this characteristic feed valueSubject, while BATTERY_LEVEL_UUID feeds
         * batteryLevel.
         */
        val VALUE_UUID: UUID = UUID.fromString("0000BA74-4202-3994-EB11-12768ED22429")
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        when {
            characteristic?.uuid == BleManager.DATA_COMPLETE -> {
                val data = characteristic?.value
                Log.i(
                    manager.TAG,
                    "onCharacteristicChanged data is ${
                        data?.let { Utils.formatBytes(it) }
                    }"
                )
                // The formatted bytes are split into lines and each line is emitted on its own,
                // but only while a stateListener is set; with no listener the data is only logged.
                data?.let { Utils.formatBytes(it) }?.lines()?.forEach { line ->
                    if (manager.stateListener != null) {
                        Logger.log(ServiceLogMessage.charChanged)
                        RadioManager.uartHex.onNext(line)
                    }
                }
            }
            characteristic?.uuid == BATTERY_LEVEL_UUID -> {
                characteristic?.value?.let { bytes ->
                    val level = manager.bytesToInt(bytes)
                    manager.batteryLevel.onNext(level)
                    // batteryLevel always gets the value; batteryUpdates gets it only when a
                    // listener is set.
                    manager.stateListener?.let {
                        RadioManager.batteryUpdates.onNext(level)
                    }
                }
            }
            characteristic?.uuid == VALUE_UUID -> {
                characteristic?.value?.let { bytes ->
                    val value = manager.bytesToInt(bytes)
                    manager.valueSubject.onNext(value)

                }
            }
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        Log.i(manager.TAG, "onCharacteristicRead")
        // Reads are only logged here; no subject is updated from a read result.
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                Log.i(
                    "BluetoothGattCallback",
                    "Read characteristic ${characteristic!!.value}}"
                )
            }
            BluetoothGatt.GATT_READ_NOT_PERMITTED -> {
                Log.e("BluetoothGattCallback", "Read not permitted for")
            }
            else -> {
                Log.e(
                    "BluetoothGattCallback",
                    "Characteristic read failed for , error: $status"
                )
            }
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        // Confirmations drive the chunk queue: the head chunk is written and then removed, and an
        // empty queue sets firstChunk so the next sendData call writes directly instead of
        // queueing.
        characteristic?.value?.let { data ->
            Log.i(manager.TAG, "onCharacteristicWrite ${Utils.formatBytes(data)}")
            val chunkList = manager.chunkQueue
            synchronized(chunkList) {
                if (chunkList.isNotEmpty()) {
                    Log.i(
                        manager.TAG,
                        "chunk list not empty, writing chunk ${chunkList[0].size} size"
                    )
                    manager.writeToBle(chunkList[0])
                    chunkList.removeAt(0)
                } else {
                    Log.i(manager.TAG, "setting first")
                    manager.firstChunk = true
                }
            }
        }

    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                Log.i(manager.TAG, "device connected")
                // Service discovery is not started here; it starts in onMtuChanged, so discovery
                // always follows the MTU exchange.
                manager.gatt?.requestMtu(247)
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                Log.i(manager.TAG, "device disconnected")
                manager.stateListener?.onConnectionStateChanged(ConnectionState.DISCONNECTED)
                // Once the state is DISCONNECTED, sendData drops data because it requires
                // CONNECTED.
                manager.connectionState.onNext(ConnectionState.DISCONNECTED)
                if (!manager.gattClosed) {
                    manager.gattClosed = true
                    manager.gatt?.close()
                    manager.gatt = null
                } else {
                    // With gattClosed already true, the gatt is kept for 1800000 ms (30 minutes)
                    // and closed only if no connection has reached CONNECTED in that time.
                    manager.scope.launch {
                        delay(1800000)
                        if (manager.connectionState.value != ConnectionState.CONNECTED) {
                            Log.d(manager.TAG, "timeout ,closing gatt")
                            manager.gatt?.close()
                            manager.gatt = null
                        }
                    }
                }
                // Pending chunks belong to the lost link, and resetting firstChunk lets the first
                // write after a reconnect go straight out.
                manager.chunkQueue.clear()
                manager.firstChunk = true
            }
            else -> {
                Log.i(manager.TAG, "unknown state")
            }
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        Log.d(manager.TAG, "onDesc write " + descriptor.characteristic.uuid)
        // The descriptor's characteristic identifies which step of setup just finished: the data
        // notification leads to the battery setup, and the battery notification ends setup.
        when (descriptor.characteristic.uuid) {
            BleManager.DATA_COMPLETE -> {
                val batteryCharacteristic =
                    manager.gatt?.getService(BATTERY_SERVICE_UUID)
                        ?.getCharacteristic(BATTERY_LEVEL_UUID)
                batteryCharacteristic?.let { characteristic ->
                    Log.d(manager.TAG, "found battery char")
                    manager.gatt?.setCharacteristicNotification(characteristic, true)
                    // 0x2902 is the standard Client Characteristic Configuration Descriptor;
                    // writing ENABLE_NOTIFICATION_VALUE to it asks the device to send
                    // notifications.
                    val descriptor = characteristic
                        .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))?.also {
                            it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        }
                    manager.gatt?.writeDescriptor(descriptor)
                }
            }
            BATTERY_LEVEL_UUID -> {
                Log.d(manager.TAG, "subscribe to battery values")

                // distinctUntilChanged passes a battery level to readBatteryLevel only when it
                // differs from the previous one, and because batteryLevel is a BehaviorSubject its
                // current value, if any, arrives at once.
                manager.batterySubscription = manager.batteryLevel
                    .distinctUntilChanged()
                    .subscribe(
                        ValueConsumer(manager::readBatteryLevel)
                    ).addTo(manager.disposables)

                // CONNECTED is emitted only here, after both notifications are enabled, so
                // sendData accepts data only after setup is complete.
                manager.connectionState.onNext(ConnectionState.CONNECTED)
                manager.stateListener?.onConnectionStateChanged(ConnectionState.CONNECTED)
            }
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        Log.d(manager.TAG, "onMtuChanged $mtu")
        super.onMtuChanged(gatt, mtu, status)
        manager.gatt?.discoverServices()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)

        Log.i(manager.TAG, "services discovered ${gatt?.services}")

        // The setup runs on the manager's IO scope so that the 400 ms delay suspends a coroutine
        // instead of the callback thread.
        manager.scope.launch {

            val completeCharac =
                manager.gatt?.getService(BleManager.DATA_SERVICE)
                    ?.getCharacteristic(BleManager.DATA_COMPLETE)

            manager.gatt?.setCharacteristicNotification(completeCharac, true)

            manager.notifyDescriptor = completeCharac
                ?.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                ?.also {
                    it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                }

            manager.writeCharacteristic = manager.gatt?.getService(BleManager.DATA_SERVICE)
                ?.getCharacteristic(BleManager.DATA_WRITE)

            // The result of this write arrives in onDescriptorWrite under DATA_COMPLETE, which
            // continues with the battery setup.
            manager.gatt?.writeDescriptor(manager.notifyDescriptor)

            delay(400)

            manager.writeCharacteristic?.apply {
                // the characteristic must support either write type
                if ((properties and BluetoothGattCharacteristic.PROPERTY_WRITE) == 0 &&
                    (properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0
                ) {
                    // This throws an IllegalStateException inside the coroutine, so the write type
                    // below is not set.
                    error("Characteristic ${uuid} cannot be written to")
                }
                // WRITE_TYPE_DEFAULT requests a response from the device, and that response
                // triggers onCharacteristicWrite, which sends the next queued chunk.
                manager.writeCharacteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            }

        }

    }

}
