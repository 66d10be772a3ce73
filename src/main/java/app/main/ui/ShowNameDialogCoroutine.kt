/*
 * Shows an OK-only dialog built from the name layout, then hands its OK button to
 * NameDialogClickListener.
 */
package app.main.ui

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity

import kotlin.jvm.internal.Ref

import ble.BleDevice
import app.conversation.DialogButtonListener

suspend fun ShowNameDialogCoroutine(activity: MainActivity, callback: BleDevice) {
    val ref = Ref.ObjectRef<View>()
    ref.element = activity.layoutInflater.inflate(R.layout.dialog_add_name, null)

    val dialog = AlertDialog.Builder(activity)
        .setView(ref.element)
        .setPositiveButton("OK", DialogButtonListener(2))
        .create()

    dialog.show()

    // getButton returns the button only after show(); setting the listener here replaces the
    // default one, so the dialog closes only when the listener dismisses it.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
        NameDialogClickListener(ref, activity, callback, dialog)
    )
}
