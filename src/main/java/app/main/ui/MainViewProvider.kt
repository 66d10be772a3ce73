/*
 * Produces one object for the main activity, chosen by a kind fixed at construction: one of two
 * views looked up in its layout, or a freshly built permission checker or device presenter. The
 * result is typed Any?, so each caller casts it to the type that matches its kind.
 */
package app.main.ui

import location.LocationRepository

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity

import ble.BleManager
import app.ble.scan.DevicePresenter
import storage.PreferenceStore
import permissioncheck.PermissionChecker

class MainViewProvider(
    private val activity: MainActivity,
    private val kind: Int
) : () -> Any? {
    /**
     * 0 gives the logo view, 1 a PermissionChecker, 2 a DevicePresenter, and anything else the
     * device list. Values 1 and 2 build new objects on every call.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // findViewById gives null until a layout holding this id is set on the activity.
            0 -> activity.findViewById<ImageView>(R.id.logoImage)
            1 -> PermissionChecker(activity)
            2 -> {
                val bleManager = BleManager(activity.applicationContext)
                val repository = LocationRepository(activity)
                val prefs = PreferenceStore(activity.applicationContext, 5)
                DevicePresenter(bleManager, repository, prefs)
            }
            else -> activity.findViewById<RecyclerView>(R.id.deviceRecycler)
        }
    }
}
