/*
 * Click handler for the main screen's permission dialogs. One class serves two buttons, chosen by
 * the action number given at construction. Each click is forwarded to the activity: either to its
 * background-location request or to a runtime permission request. The platform delivers the result
 * of that request to the activity's onRequestPermissionsResult with the request code used.
 */
package app.main.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.os.Build;

import util.Helpers;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import permission.AppPermission;


public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Selects the branch in onClick: 0, or anything else.
     */
    public final int action;

    public PermissionDialogListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * The clicked button index is ignored; only the action chooses what happens.
     */
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Action 0 asks for background location and leaves the dialog open. Any other action
        // requests the initial permissions and then dismisses the dialog.
        switch (this.action) {
            case 0:
                // A null activity makes the check throw here, before any request is made.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.requestBackgroundLocation();
                return;
            default:
                // API 31 and later ask for Bluetooth scan and connect with request code 3. Older
                // levels ask for fine location with request code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 3);
                } else {
                    activity.requestPermissions(new String[]{Helpers.permissionName(AppPermission.ACCESS_FINE_LOCATION)}, 1);
                }
                dialog.dismiss();
                return;
        }
    }
}
