/*
 * Validates and applies the name typed into the name dialog: an empty entry keeps the dialog open
 * with an error, otherwise the name is stored, a user is added, the device is connected and the
 * dialog closed.
 */
package app.main.ui

import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity

import java.util.UUID

import kotlin.jvm.internal.Ref

import ble.BleDevice
import logging.Logger
import app.messaging.RadioManager
import app.startup.StartupStep

class NameDialogClickListener (
    private val viewRef: Ref.ObjectRef<View>,
    private val activity: MainActivity,
    private val callback: BleDevice,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The reference must already hold the inflated dialog view, or the !! throws.
        val field = viewRef.element!!.findViewById<EditText>(R.id.nameField)
        if (field.text.toString() == "") {
            field.requestFocus()
            field.error = "Name cannot be empty!"
        } else {
            val nameValue = field.text.toString()
            val controller = activity.getController()
            val tracker = Logger
            tracker.log(StartupStep.nameChange)
            controller.vault.set("IS_FIRST_USE", false)
            controller.vault.set("USER_NAME", nameValue)
            // The id is a random UUID's hash code as decimal text with any minus sign removed, so
            // -4821 becomes 4821.
            RadioManager.dataService.value.addUser(UUID.randomUUID().hashCode().toString().replace("-", ""), nameValue, "0000", true)
            tracker.log(StartupStep.userCreate)
            activity.getController().connectDevice(callback)
            dialog.dismiss()
        }
    }
}
