/*
 * Handles the positive button of the three settings dialogs, with mode choosing which binding type
 * the views are cast to and which setting is written. Each branch reads the text field. On an
 * empty field it puts focus and an error message on the field and leaves the dialog open;
 * otherwise it passes a setting label and the text to the presenter from settings and then
 * dismisses the dialog. Mode 0 expects a KeyDialogBinding and every other mode an
 * EditorDialogBinding, so a mismatched pair throws ClassCastException on click.
 */
package app.settings;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import databinding.ViewBinding;

import databinding.EditorDialogBinding;
import databinding.KeyDialogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DialogSubmitListener implements View.OnClickListener {
    public final int mode;
    public final ViewBinding views;
    public final AlertDialog dialog;
    public final SettingsBottomSheet settings;
    public DialogSubmitListener(ViewBinding views, SettingsBottomSheet settings, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.views = views;
        this.settings = settings;
        this.dialog = dialog;
    }

    // Mode 0 saves the encryption key, 1 the name, anything else the network id.
    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                KeyDialogBinding keyViews = (KeyDialogBinding) views;
                // Only an exactly empty field is rejected; a field holding a single space, for
                // example, is not equal to "" and is saved as the key.
                if (Intrinsics.areEqual(keyViews.keyField.getText().toString(), "")) {
                    keyViews.keyField.requestFocus();
                    keyViews.keyField.setError("Key cannot be empty!");
                } else {
                    // The dialog is dismissed only after the presenter call returns, so an
                    // exception thrown there leaves the dialog open.
                    settings.getPresenter().onSettingChanged("Encryption Key", keyViews.keyField.getText().toString());
                    dialog.dismiss();
                }
                break;
            case 1:
                EditorDialogBinding nameViews = (EditorDialogBinding) views;
                if (Intrinsics.areEqual(((EditText) nameViews.field).getText().toString(), "")) {
                    ((EditText) nameViews.field).requestFocus();
                    ((EditText) nameViews.field).setError("Name cannot be empty!");
                } else {
                    settings.getPresenter().onSettingChanged("Name", ((EditText) nameViews.field).getText().toString());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            default:
                EditorDialogBinding idViews = (EditorDialogBinding) views;
                if (Intrinsics.areEqual(((EditText) idViews.field).getText().toString(), "")) {
                    ((EditText) idViews.field).requestFocus();
                    ((EditText) idViews.field).setError("Network Id cannot be empty!");
                } else {
                    Log.d("SettingsBottomSheet", "Id is not empty");
                    settings.getPresenter().onSettingChanged("Network Id", ((EditText) idViews.field).getText().toString());
                    dialog.dismiss();
                }
                break;
        }
    }
}
