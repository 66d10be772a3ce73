/*
 * Routes one View click to an action chosen by kind, so a single listener class serves message
 * rows, device rows, area list rows, contact rows and snackbar actions. The constructor stores
 * kind, target and payload. onClick casts target and payload to the types that kind expects and,
 * in most cases, passes the payload to the target callback. A target or payload of the wrong type
 * for its kind throws ClassCastException only when the click happens.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import ble.BleDevice;
import app.contacts.ContactEntry;
import app.conversation.model.MessageItem;
import app.offline.list.AreaListAdapter;
import app.offline.list.MapListItem;
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;
import com.google.android.material.snackbar.Snackbar;


import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 4 select the row handlers, and any other value selects the
     * snackbar branch.
     */
    public final int kind;
    /**
     * The receiver of the click: an adapter, a Function1 callback or a Snackbar, depending on
     * kind.
     */
    public final Object target;
    public final Object payload;

    public ClickHandler(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                // Only casts and checks its arguments and reads the adapter's action listener as a
                // ConversationActivity; a listener of another type throws ClassCastException and a
                // null one throws NullPointerException from getClass.
                final MessageAdapter messageAdapter = (MessageAdapter) target;
                final MessageItem chatItem = (MessageItem) payload;
                Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
                Intrinsics.checkNotNullParameter(chatItem, "$messageItem");
                ((ConversationActivity) messageAdapter.getActionListener()).getClass();
                return;
            }
            case 1: {
                final Function1 function1 = (Function1) target;
                final MessageItem messageItem = (MessageItem) payload;
                Intrinsics.checkNotNullParameter(messageItem, "$messageItem");
                // The callback may be null here, and then the click does nothing; the message item
                // itself must not be null.
                if (function1 != null) {
                    function1.invoke(messageItem);
                }
                return;
            }
            case 2: {
                final Function1 function2 = (Function1) target;
                final BleDevice bleDevice = (BleDevice) payload;
                // Unlike kind 1, a null callback fails the check and throws instead of being
                // skipped.
                Intrinsics.checkNotNullParameter(function2, "$onClick");
                Intrinsics.checkNotNullParameter(bleDevice, "$device");
                function2.invoke(bleDevice);
                return;
            }
            // The adapter's listener must be set before a click. Otherwise an
            // UninitializedPropertyAccessException is thrown.
            case 3: {
                final AreaListAdapter areaListAdapter = (AreaListAdapter) target;
                final MapListItem mapListItem = (MapListItem) payload;
                Intrinsics.checkNotNullParameter(areaListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(mapListItem, "$item");
                final Function1 listener = areaListAdapter.getListener();
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemClickListener");
                    throw null;
                }
                listener.invoke(mapListItem);
                return;
            }
            case 4: {
                final Function1 function3 = (Function1) target;
                final ContactEntry contactItem = (ContactEntry) payload;
                Intrinsics.checkNotNullParameter(function3, "$clickListener");
                Intrinsics.checkNotNullParameter(contactItem, "$contact");
                function3.invoke(contactItem);
                return;
            }
            default: {
                // Any kind outside 0 to 4 lands here, with a Snackbar as target and the action's
                // listener as payload.
                final Snackbar snackbar = (Snackbar) target;
                final View.OnClickListener listener = (View.OnClickListener) payload;
                // The action listener runs with the clicked view first, and the snackbar is
                // dismissed only after it returns; an exception from the listener leaves the
                // snackbar shown.
                listener.onClick(view);
                snackbar.dismiss();
                return;
            }
        }
    }
}
