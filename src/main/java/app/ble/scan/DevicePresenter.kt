/*
 * Holds the BLE scan and connection state that the activity and the scan jobs share. startScanning
 * and connectDevice both launch work on connectScope, which must be assigned before either is
 * called. The started flag lets only one scan job start until ConnectDeviceJob clears it, and
 * DeviceEventHandler writes connected. Discovered devices are kept by address in discovery order.
 */
package app.ble.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.Helpers
import ble.BleDevice
import logging.Logger
import ble.BleManager
import app.usecase.GetLocalUserUseCase
import app.chat.Person
import app.connection.ConnectionStateList
import location.LocationRepository
import app.datastore.InitializerLambda
import app.messaging.RadioManager
import storage.PreferenceStore
import com.liftric.kvault.KVault
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DevicePresenter(
    @JvmField
    val bleManager: BleManager,
    val repository: LocationRepository,
    val settings: PreferenceStore
) : KoinComponent {
    var view: BleScanListener? = null
        set
    lateinit var connectScope: CoroutineScope
    var radioManager: RadioManager? = null

    var connected = false
    var started = false
    val devices: MutableMap<String, BleDevice> = LinkedHashMap<String, BleDevice>()
    val getLocalUser : GetLocalUserUseCase by inject()
    val state : LiveData<ConnectionStateList> by inject()
    val notificationState : MutableLiveData<Person> by inject()
    /**
     * Throws ClassCastException at construction if the store's vault is not a KVault.
     * ConnectDeviceJob writes the chosen device name here.
     */
    val vault: KVault = settings.vault as KVault

    fun connectDevice(device: BleDevice) {
        // Scanning is stopped here and again in ConnectDeviceJob after the new GATT client is
        // created.
        bleManager.bluetoothAdapter.bluetoothLeScanner?.stopScan(this.bleManager.scanCallback)
        val target = Ref.ObjectRef<Any?>()
        // The value is wrapped in a Ref, so the log message reads it when the supplier is invoked.
        target.element = Helpers.runUseCase(this.getLocalUser)

        Logger.log(LogMessageSupplier(0, target))

        connectScope.launch {
            ConnectDeviceJob(this@DevicePresenter, device).run()
        }
    }

    fun startScanning() {
        Logger.log( InitializerLambda(this, 3))
        // A second call while started is set does nothing, although it is still logged above.
        if (!this.started) {
            this.started = true
            connectScope.launch {
                StartScanContinuation(this@DevicePresenter, null).invoke(this, null)
            }
        }
    }
}
