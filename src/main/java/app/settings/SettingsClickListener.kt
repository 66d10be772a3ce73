/*
 * Handles taps on the settings sheet's controls, and its kind, fixed at construction, chooses the
 * action. Kinds 0 and the else branch start dialog coroutines on the main thread. Kind 1 reads the
 * stored connection flag. If connected, it tears down the BLE link and RadioManager's scopes; if
 * not, it opens MainActivity from the sheet.
 */
package app.settings

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.messaging.RadioManager
import logging.Logger
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import kotlinx.coroutines.cancel
import operators.AsyncUtils
import app.startup.StartupStep

class SettingsClickListener(
    private val fragment: SettingsBottomSheet,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // kind 0 edits the name, 1 connects or disconnects, anything else edits the network id
        when(kind) {
            0 ->  AsyncUtils.launchMain(NameDialogCoroutine(fragment, null))
            1 ->  {
                val connected = fragment.presenter.vault!!.bool("IS_CONNECTED")
                // A null flag counts as not connected and takes the else branch.
                if(connected == true) {
                    Logger.log(StartupStep.deviceDisconnect)
                    val bleManager = RadioManager.bleManager
                    // With no bleManager, only the disconnect log entry is written and no state
                    // changes.
                    if (bleManager != null) {
                        bleManager.gatt?.disconnect()
                        bleManager.chunkQueue.clear()
                        bleManager.firstChunk = false
                        bleManager.gattClosed = false
                        bleManager.batterySubscription?.dispose()
                        RadioManager.connectionScope?.cancel()
                        RadioManager.messageScope?.cancel()
                        RadioManager.connectionJob?.cancel()
                        RadioManager.running = false
                    }
                } else {
                    val settingsView: SettingsView? = fragment.presenter.view
                    // The view is null between onPause and onResume, so a tap in that window
                    // starts nothing.
                    if(settingsView != null) {
                        val sheet: Fragment = settingsView as SettingsBottomSheet
                        val intent = Intent(sheet.context, MainActivity::class.java)
                        sheet.startActivity(intent)
                    }
                }
            }
            else -> AsyncUtils.launchMain(NetworkIdDialogCoroutine(fragment, null))

        }
    }
}
