package app.settings;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * The target must match mode: an AlertDialog for 0, a MaterialDatePicker for 1, and a
 * CompassViewImpl otherwise, whose library click handlers (not public API) are left out.

 */
public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MultiClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch(mode){
            case 0:
                AlertDialog dialog = (AlertDialog) target;
                // Mode 0 ignores a null dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                MaterialDatePicker<?> picker = (MaterialDatePicker<?>) target;
                break;
            default:
                break;

        }
    }
}
