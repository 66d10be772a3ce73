package app.main.ui;

import android.content.DialogInterface;

import kotlin.text.StringsKt;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final String message;
    public final MainActivity activity;

    public ErrorDialogListener(String message, MainActivity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only a message that contains "Something went wrong" triggers a retry. The dialog is
        // dismissed either way.
        if (StringsKt.contains(message, "Something went wrong", false)) {
            activity.getController().startScanning();
        }
        dialog.dismiss();
    }
}
