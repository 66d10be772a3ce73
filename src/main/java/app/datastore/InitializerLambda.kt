/*
 * Zero-argument function whose result is chosen by kind, with payload cast to the type each branch
 * expects. Kind 0 registers a DataStore file and returns it, 1 builds state from a
 * ViewModelStoreOwner, and 2 creates an OfflineManager. Kinds 3 to 7 return a log string, 8
 * returns an array as a list, and any other kind returns payload itself. A payload of the wrong
 * type throws ClassCastException.
 */
package app.datastore

import androidx.lifecycle.ViewModelStoreOwner
import app.ble.scan.DevicePresenter
import app.offline.list.MapDownloadController
import app.settings.SettingsPresenter
import com.mapbox.common.MapboxOptions
import com.mapbox.common.TileStore
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TileStoreUsageMode
import com.mapbox.maps.mapsOptions
import kotlin.jvm.internal.Ref
import support.StateSupport
import util.LogUtils
import java.io.File
import java.util.concurrent.CancellationException

class InitializerLambda(val payload: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val file = (payload as SingleProcessDataStore).produceFile.invoke() as File
                val absolutePath = file.absolutePath
                // The lock guards the shared activeFiles set. Registering the same absolute path
                // twice throws IllegalStateException, so two stores cannot use one file at once.
                synchronized(SingleProcessDataStore.activeFilesLock) {
                    if (!SingleProcessDataStore.activeFiles.contains(absolutePath)) {
                        SingleProcessDataStore.activeFiles.add(absolutePath)
                    } else {
                        val s =
                            "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        throw IllegalStateException(s.toString())
                    }
                }

                file
            }

            1 -> StateSupport.fromOwner(payload as ViewModelStoreOwner)

            2 -> {
                // The tile store is set on the global maps options in read-only mode just while
                // the OfflineManager is built. It is then cleared, so the global option does not
                // keep pointing at it.
                MapboxOptions.mapsOptions.tileStore = (payload as MapDownloadController).tileStoreLazy.value as TileStore?
                MapboxOptions.mapsOptions.tileStoreUsageMode = TileStoreUsageMode.READ_ONLY
                val offlineManager = OfflineManager()
                MapboxOptions.mapsOptions.tileStore = null
                offlineManager
            }
            3, 4, 5, 6, 7 -> describe()
            8 -> (payload as Array<*>).asList()
            else -> payload
        }
    }

    /**
     * Kind 7 and any unlisted kind fall to the last branch, which needs a List payload.
     */
    fun describe(): String {
        return when (kind) {
            3 -> "Device " + (payload as DevicePresenter).started
            4 -> LogUtils.concat("adding to list ", (payload as Ref.IntRef).element)
            5 -> "Cancellation error " + (payload as CancellationException)
            6 -> "save network id " + (payload as SettingsPresenter).networkId

            else -> "UsersPresenterusers are " + (payload as List<*>)
        }
    }
}
