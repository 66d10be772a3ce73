package app.settings2;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import databinding.ViewBinding;

import databinding.EditorDialogBinding;
import databinding.KeyDialogBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Validates one settings dialog's field and saves it. The views object must be the binding type
 * that matches mode, or the cast throws ClassCastException.
 */
public final class DialogSubmitListener implements View.OnClickListener {
    public final int mode;
    public final ViewBinding views;
    public final AlertDialog dialog;
    public final SettingsBottomSheet settings;
    public DialogSubmitListener(ViewBinding views, SettingsBottomSheet viewModelProvider, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.views = views;
        this.settings = viewModelProvider;
        this.dialog = dialog;
    }

    // Mode 0 saves the encryption key, 1 the name, anything else the network id.
    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                KeyDialogBinding k0 = (KeyDialogBinding) views;
                // Only an exactly empty string is rejected, so spaces pass. On empty input the
                // dialog stays open and shows an error on the field.
                if (Intrinsics.areEqual(k0.keyField.getText().toString(), "")) {
                    k0.keyField.requestFocus();
                    k0.keyField.setError("Key cannot be empty!");
                } else {
                    // The value is stored before dismissing, so a put that throws leaves the
                    // dialog open.
                    settings.getViewModel().onSettingChanged("Encryption Key", k0.keyField.getText().toString());
                    dialog.dismiss();
                }
                break;
            case 1:
                EditorDialogBinding e1 = (EditorDialogBinding) views;
                if (Intrinsics.areEqual(((EditText) e1.field).getText().toString(), "")) {
                    ((EditText) e1.field).requestFocus();
                    ((EditText) e1.field).setError("Name cannot be empty!");
                } else {
                    settings.getViewModel().onSettingChanged("Name", ((EditText) e1.field).getText().toString());
                    // Only this branch tolerates a null dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            default:
                EditorDialogBinding e2 = (EditorDialogBinding) views;
                if (Intrinsics.areEqual(((EditText) e2.field).getText().toString(), "")) {
                    ((EditText) e2.field).requestFocus();
                    ((EditText) e2.field).setError("Network Id cannot be empty!");
                } else {
                    Log.d("SettingsBottomSheet", "Id is not empty");
                    settings.getViewModel().onSettingChanged("Network Id", ((EditText) e2.field).getText().toString());
                    dialog.dismiss();
                }
                break;
        }
    }
}
