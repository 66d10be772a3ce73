/*
 * Dialog button listener whose action code picks the response: 1 dismisses the dialog, while any
 * other code, such as the 0 given to list items, does nothing.
 */
package app.conversation;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonListener(final int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (action) {
            case 1: {
                dialogInterface.dismiss();
            }
        }
    }
}
