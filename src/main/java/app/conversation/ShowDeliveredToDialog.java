/*
 * Coroutine body that shows an alert titled "Delivered to:" listing the recipients in the captured
 * comma-separated string. The list rows get DialogButtonListener 0, which does nothing when
 * tapped, and the OK button gets DialogButtonListener 1, which closes the dialog. create and
 * invoke make a fresh copy holding the same activity and string for each run.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ShowDeliveredToDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationActivity activity;
    public final String delivered;

    public ShowDeliveredToDialog(final ConversationActivity activity, final String s, final Continuation completion) {
        super(2, completion);
        this.delivered = s;
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ShowDeliveredToDialog(this.activity, this.delivered, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((ShowDeliveredToDialog) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);
        // The literal text "null" means there is nothing to list, so no dialog is shown.
        if (!Intrinsics.areEqual(this.delivered, "null")) {
            // Splits on every comma with no limit and keeps empty pieces, for example "a,b" gives
            // two rows and "a,,b" gives three, with an empty middle row.
            final List split = StringsKt.split(this.delivered, new String[]{","}, false, 0);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("Delivered to:");
            // The rows follow the order of the pieces in the string.
            builder.setItems((CharSequence[]) split.toArray(new String[0]), new DialogButtonListener(0));
            builder.setPositiveButton("OK", new DialogButtonListener(1));
            final AlertDialog create = builder.create();
            Intrinsics.checkNotNullExpressionValue(create, "create(...)");
            create.show();
        }
        return Unit.INSTANCE;
    }
}
