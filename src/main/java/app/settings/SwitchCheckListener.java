/*
 * Passes checked-state changes of a compound button to a target chosen by kind. Only kind 0 acts:
 * it treats target as the settings sheet and sends "Encryption Enable" with "true" or "false" to
 * its presenter's onSettingChanged. Any other kind returns without doing anything.
 */
package app.settings;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public SwitchCheckListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // kind 0 stores the encryption setting of the sheet; the chip's library handler is not public

        switch (this.kind) {
            case 0: {
                SettingsBottomSheet sheet = (SettingsBottomSheet) this.target;
                // Throws if target is null, before the presenter is reached.
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.getPresenter().onSettingChanged("Encryption Enable", isChecked ? "true" : "false");
                return;
            }
            default:

        }
    }
}
