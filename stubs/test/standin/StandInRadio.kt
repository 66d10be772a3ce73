/*
 * Stand-in for the radio device, which cannot be had here: a BLE bridge that advertises a name
 * with "BT5150" and the Nordic-UART service, in front of an XBee modem. It runs on Robolectric's
 * Bluetooth shadows and is used by the tests and the start command only, never by the app's code.
 */
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import net.ixvevel.Escape
import net.ixvevel.FrameType
import net.ixvevel.ResponseCode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The radio: it answers the UART like the XBee behind the bridge ("OK\r" in command mode, 0x88 for
 * AT frames, 0x8B for transmits with a frame id), sends its battery in mV once notifications are on,
 * and can pass on another user's frames (0x90). With [answers] false it never takes a connection.
 */
class StandInRadio(
    val address: String = "C0:FF:EE:51:50:01",
    val name: String = "BT5150-0001",
    private val serialLow: Int = 0x41A2B3C4,
    var batteryMillivolts: Int = 4200,
) {
    var answers = true

    /** The parameters last written with each AT command in API mode ("ID", "EE", "KY" ...). */
    val atValues = LinkedHashMap<String, ByteArray>()

    /** The AT commands, in order, the radio got in command mode and API mode. */
    val commands = mutableListOf<String>()

    /** The RF data of each transmit request. */
    val transmitted = mutableListOf<ByteArray>()

    private val uart = BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val rx = BluetoothGattCharacteristic(UART_RX,
        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val tx = notifying(UART_TX)
    private val batteryService = BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val battery = notifying(BATTERY_LEVEL)
    private val worker = Executors.newSingleThreadExecutor()
    private val advertiser = Executors.newSingleThreadScheduledExecutor { Thread(it, name).apply { isDaemon = true } }
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null
    private var apiMode = false
    private val command = StringBuilder()
    private val frame = ByteArrayOutputStream()

    init {
        uart.addCharacteristic(rx)
        uart.addCharacteristic(tx)
        batteryService.addCharacteristic(battery)
    }

    /**
     * Turns Bluetooth on and starts advertising, as a real radio does: every 100 ms the scans
     * running then get the advertisement.
     */
    fun advertise(context: Context) {
        val adapter = adapter(context)
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { connection -> if (answers) accept(connection) }
        val uuid = ByteArray(16)
        val bits = listOf(UART_SERVICE.leastSignificantBits, UART_SERVICE.mostSignificantBits)
        for (i in 0 until 16) uuid[i] = (bits[i / 8] shr (8 * (i % 8))).toByte()
        val advertisement = byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuid +
            byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray()
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0L)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        val app = RuntimeEnvironment.getApplication()
        advertiser.scheduleAtFixedRate({
            // The radio goes with the app it was set up beside: a later test has its own.
            if (RuntimeEnvironment.getApplication() !== app) advertiser.shutdown()
            else for (scan in scanner.activeScans) {
                if (scan.scanFilters().isEmpty() || scan.scanFilters().any { it.matches(result) }) {
                    scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS)
    }

    /** Another user's radio sends data: it reaches the app as a receive packet (0x90). */
    fun receive(source64: ByteArray, data: ByteArray) {
        worker.execute { notify(frame(byteArrayOf(FrameType.RECEIVE_PACKET.code.toByte()) + source64 + byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 0x01) + data)) }
    }

    /** Runs after everything the radio has been asked to do so far. */
    fun await() {
        worker.submit {}.get()
    }

    private fun accept(connection: BluetoothGatt) {
        gatt = connection
        val shadow = shadowOf(connection)
        app = shadow.gattCallback
        shadow.addDiscoverableService(uart)
        shadow.addDiscoverableService(batteryService)
        shadow.allowCharacteristicNotification(tx)
        shadow.allowCharacteristicNotification(battery)
        shadow.setGattCallback(Bridge())
        // A real link takes a moment: the app has its GATT handle before the connection is told.
        worker.execute {
            Thread.sleep(100)
            shadow.notifyConnection(address)
        }
    }

    private fun notify(bytes: ByteArray) {
        var start = 0
        while (start < bytes.size) {
            val end = minOf(start + MTU_PAYLOAD, bytes.size)
            tx.value = bytes.copyOfRange(start, end)
            app?.onCharacteristicChanged(gatt, tx)
            start = end
        }
    }

    private fun uartIn(bytes: ByteArray) {
        for (b in bytes) {
            if (apiMode) apiByte(b) else commandChar(b.toInt().toChar())
        }
    }

    private fun commandChar(c: Char) {
        command.append(c)
        val text = command.toString()
        // Three pluses are taken at once, with no guard time of silence before or after, which the
        // real modem needs before it enters command mode.
        if (text.endsWith("+++")) {
            commands.add("+++")
            command.clear()
            notify("OK\r".toByteArray())
        } else if (c == '\r') {
            val at = text.trim()
            commands.add(at)
            command.clear()
            notify("OK\r".toByteArray())
            // ATCN always switches this radio to API mode; on the real modem, ATCN only leaves
            // command mode and the mode that follows depends on its AP setting.
            if (at.startsWith("ATCN")) apiMode = true
        }
    }

    private fun apiByte(b: Byte) {
        // Command mode can be entered from API mode too, with "+++" outside a frame.
        if (frame.size() == 0 && b.toInt().toChar() == '+') {
            command.append('+')
            if (command.endsWith("+++")) {
                apiMode = false
                commands.add("+++")
                command.clear()
                notify("OK\r".toByteArray())
            }
            return
        }
        command.clear()
        if (b.toInt() == Escape.HEADER.value) frame.reset()
        frame.write(b.toInt())
        val bytes = unescape(frame.toByteArray())
        if (bytes.size < 4) return
        val length = (bytes[1].toInt() and 0xFF shl 8) or (bytes[2].toInt() and 0xFF)
        if (bytes.size < length + 4) return
        frame.reset()
        val body = bytes.copyOfRange(3, 3 + length)
        if ((body.sumOf { it.toInt() and 0xFF } + (bytes[3 + length].toInt() and 0xFF)) and 0xFF != 0xFF) return
        val id = body[1]
        when (body[0].toInt() and 0xFF) {
            FrameType.AT_COMMAND.code -> {
                val at = String(body, 2, 2)
                commands.add(at)
                val parameter = body.copyOfRange(4, body.size)
                if (parameter.isNotEmpty()) atValues[at] = parameter
                val value = when {
                    at == "SL" -> byteArrayOf((serialLow shr 24).toByte(), (serialLow shr 16).toByte(), (serialLow shr 8).toByte(), serialLow.toByte())
                    // A parameter that was never written reads back empty here; the real modem
                    // answers with its current or default value.
                    parameter.isEmpty() -> atValues[at] ?: ByteArray(0)
                    else -> ByteArray(0)
                }
                // Every AT command gets status OK, even an unknown command or a bad parameter; the
                // real modem answers those with an error status.
                notify(frame(byteArrayOf(FrameType.AT_COMMAND_RESPONSE.code.toByte(), id, body[2], body[3], ResponseCode.OK.value.toByte()) + value))
            }
            FrameType.TRANSMIT_REQUEST.code -> {
                transmitted.add(body.copyOfRange(14, body.size))
                // The status always reports delivery success with no retries, because no RF link
                // exists here; the real modem reports retries and failed deliveries.
                if (id.toInt() != 0) notify(frame(byteArrayOf(FrameType.TRANSMIT_STATUS.code.toByte(), id, 0xFF.toByte(), 0xFE.toByte(), 0, 0, 0)))
            }
        }
    }

    private inner class Bridge : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            app?.onConnectionStateChange(gatt, status, newState)
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            app?.onMtuChanged(gatt, mtu, status)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            app?.onServicesDiscovered(gatt, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            app?.onDescriptorWrite(gatt, descriptor, status)
            if (descriptor.characteristic === battery) {
                worker.execute {
                    val mv = batteryMillivolts
                    battery.value = byteArrayOf(mv.toByte(), (mv shr 8).toByte(), (mv shr 16).toByte(), (mv shr 24).toByte())
                    app?.onCharacteristicChanged(this@StandInRadio.gatt, battery)
                }
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            // Like a real radio, the write is confirmed later, from the radio's side.
            val bytes = characteristic?.value?.copyOf() ?: ByteArray(0)
            worker.execute {
                uartIn(bytes)
                app?.onCharacteristicWrite(gatt, characteristic, status)
            }
        }
    }

    companion object {
        val UART_SERVICE: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        val UART_RX: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        val UART_TX: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
        val BATTERY_SERVICE: UUID = UUID.fromString("0000BB74-4202-3994-EB11-12768ED22419")
        val BATTERY_LEVEL: UUID = UUID.fromString("0000BA74-4202-3994-EB11-12768ED22419")
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val MTU_PAYLOAD = 244

        fun adapter(context: Context): BluetoothAdapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        private fun notifying(uuid: UUID) =
            BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ).apply {
                addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
            }

        /** An API frame: 7E, length, body, checksum, escaped as in API mode 2. */
        fun frame(body: ByteArray): ByteArray {
            val sum = body.sumOf { it.toInt() and 0xFF }
            val raw = byteArrayOf((body.size shr 8).toByte(), body.size.toByte()) + body + (0xFF - (sum and 0xFF)).toByte()
            val out = ByteArrayOutputStream()
            out.write(Escape.HEADER.value)
            for (b in raw) {
                val v = b.toInt() and 0xFF
                if (v == Escape.HEADER.value || v == Escape.ESCAPE.value || v == Escape.XON.value || v == Escape.XOFF.value) {
                    out.write(Escape.ESCAPE.value)
                    out.write(v xor 0x20)
                } else {
                    out.write(v)
                }
            }
            return out.toByteArray()
        }

        private fun unescape(bytes: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            var i = 0
            while (i < bytes.size) {
                if (bytes[i].toInt() == Escape.ESCAPE.value && i + 1 < bytes.size) {
                    out.write(bytes[i + 1].toInt() xor 0x20)
                    i += 2
                } else {
                    if (bytes[i].toInt() == Escape.ESCAPE.value) break
                    out.write(bytes[i].toInt())
                    i++
                }
            }
            return out.toByteArray()
        }
    }
}
