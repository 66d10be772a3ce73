/*
 * Closes a settings dialog from its negative button. Every mode value takes the same path: it
 * asserts the dialog is non-null and dismisses it, so a null dialog throws NullPointerException on
 * click.
 */
package app.settings;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener{
    public final AlertDialog dialog;
    public final int mode;
    public final SettingsBottomSheet settings;
    public DismissClickListener(SettingsBottomSheet settings, AlertDialog dialog, int mode){
        this.mode = mode;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                break;
            default:
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                break;
        }
    }
}
