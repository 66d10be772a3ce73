package app.main.ui

import app.datastore.EventQueue

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity

import app.ble.scan.BleManager
import app.ble.scan.DevicePresenter
import app.store.ContextStore
import app.ui.ActivityBinder

class MainViewProvider(
    private val activity: MainActivity,
    private val kind: Int
) : () -> Any? {
    /**
     * 0 gives the logo view, 1 an ActivityBinder, 2 a DevicePresenter, and anything else the
     * device list. Values 1 and 2 build new objects on every call.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.findViewById<ImageView>(R.id.logoImage)
            1 -> ActivityBinder(activity)
            2 -> {
                val bleManager = BleManager(activity.applicationContext)
                val repository = EventQueue(activity)
                val prefs = ContextStore(activity.applicationContext, 5)
                DevicePresenter(bleManager, repository, prefs)
            }
            else -> activity.findViewById<RecyclerView>(R.id.deviceRecycler)
        }
    }
}
