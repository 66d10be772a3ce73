/*
 * Presents the settings screen as a bottom sheet and acts as the view that a shared
 * SettingsPresenter drives. The presenter reaches back through refresh, setLoading and dismissAll,
 * and each of these only schedules a suspend object on the main thread through
 * AsyncUtils.launchMain. The view is attached to the presenter in onCreateView and again in
 * onResume. onPause disposes the presenter's subscriptions and clears its view and listeners, so
 * the attach in onResume is needed after every pause. Closing the sheet switches the host
 * activity's bottom navigation back to the maps item.
 */
package app.settings

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.messaging.LogStringMessage
import app.messaging.RadioManager
import logging.Logger
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.settings.databinding.SettingsBinding
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomnavigation.BottomNavigationView
import operators.AsyncUtils
import app.startup.StartupStep

class SettingsBottomSheet : BottomSheetDialogFragment(), SettingsView {

    lateinit var binding: SettingsBinding
    var listener: ViewportCallback? = null
    /**
     * Resolved once, on first access, from StartupStep and cast. Every later call uses that same
     * presenter.
     */
    val presenter: SettingsPresenter by lazy { StartupStep.settingsPresenter() as SettingsPresenter }
    @JvmField
    var battery: Int? = null
    @JvmField
    var alertDialog: AlertDialog? = null

    override fun showMessage(msg: String) {
    }

    override fun refresh() {
        // The UI work lives in the scheduled object, which is given this fragment and a null
        // second argument.
        AsyncUtils.launchMain(WaitDialogCoroutine(this, null))
    }

    override fun setLoading(loading: Boolean) {
        AsyncUtils.launchMain(UpdateConnectionViewSuspend(this, null, loading))
    }

    override fun dismissAll() {
        AsyncUtils.launchMain(DismissDialogSuspend(this, null))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Kind 0 makes PeekHeightListener set a peek height of 1400 when the dialog is shown.
        d.setOnShowListener(PeekHeightListener(0))
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingsBinding.inflate(inflater, container, false)
        // This throws if the fragment has no arguments. A missing "Battery" key reads as 0, which
        // batteryIcon shows as the red icon.
        battery = arguments!!.getInt("Battery")
        Log.d("SettingsBottomSheet", "battery is $battery")

        binding = SettingsBinding.inflate(LayoutInflater.from(context), null, false)
        // The view is attached here and again in onResume, because onPause clears it.
        presenter.attachView(this)

        // The kinds choose the branch in SettingsClickListener.onClick: 0 opens the name dialog
        // and 1 toggles the connection.
        val nameListener = SettingsClickListener(this, 0)
        binding.editName.setOnClickListener(nameListener)

        val connectListener = SettingsClickListener(this, 1)
        binding.connectButton.setOnClickListener(connectListener)

        // Kind 2 has no branch of its own in SettingsClickListener, so it falls to the else
        // branch, which opens the network id dialog.
        val networkIdListener = SettingsClickListener(this, 2)
        binding.editNetworkId.setOnClickListener(networkIdListener)

        val encryptionListener = SwitchCheckListener(this, 0)
        binding.toggleSwitch.setOnCheckedChangeListener(encryptionListener)

        // battery was set from the arguments a few lines above, so the non-null assertion holds
        // here.
        AsyncUtils.launchMain(SetDrawableSuspend(this, battery!!, null))

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("SettingsBottomSheet", "onDestroy")
    }

    /**
     * The listener must be a UserMapsActivity, or the cast throws. With no listener set, only the
     * base dismissal runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val callback = listener
        if (callback != null) {
            val activity = callback as UserMapsActivity
            Log.d("SeldariaUserMapsActivity", "onDismiss")
            (activity.bottomNavigationLazy.value as BottomNavigationView).selectedItemId = R.id.maps
            val mapsPresenter = activity.presenter
            // Copies the maps presenter's viewport into RadioManager as the sheet closes.
            RadioManager.viewport = mapsPresenter.viewport
        }
    }

    /**
     * After this the presenter holds no reference to the sheet, and presenter.view stays null
     * until onResume attaches the view again.
     */
    override fun onPause() {
        super.onPause()
        Logger.log(LogStringMessage.RELEASE_VIEW)
        presenter.viewSubscription?.dispose()
        presenter.updateSubscription?.dispose()
        presenter.view = null
        presenter.connectionListener = null
        presenter.statusListener = null
        presenter.progressListener = null
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * This is the same kind value that onCreateDialog passes to PeekHeightListener.
         */
        const val DEFAULT_KIND = 0

        @JvmStatic
        fun batteryIcon(
fragment: SettingsBottomSheet, batteryLevel: Int): Drawable {
            // Only the exact levels 0, 25, 50, 75 and 100 get a level icon. Any other value, for
            // example 60, falls to the orange alert icon. Each branch needs the fragment to be
            // attached, because context is asserted non-null.
            return when(batteryLevel) {
                0 -> { AppCompatResources.getDrawable(
                    fragment.context!!,
                    R.drawable.ic_battery_20_red_24dp
                )!! }
                25 -> { AppCompatResources.getDrawable(
                    fragment.context!!,
                    R.drawable.ic_battery_20_yellow_24dp
                )!! }
                50 -> { AppCompatResources.getDrawable(
                    fragment.context!!,
                    R.drawable.ic_battery_50_green_24dp
                )!! }
                75 -> { AppCompatResources.getDrawable(
                    fragment.context!!,
                    R.drawable.ic_battery_60_green_24dp
                )!! }
                100 -> { AppCompatResources.getDrawable(
                    fragment.context!!,
                    R.drawable.ic_battery_full_green_24dp
                )!! }
                else -> { AppCompatResources.getDrawable(
                    fragment.context!!,
                    R.drawable.ic_battery_alert_orange_24dp
                )!! }
            }
        }
    }
}
