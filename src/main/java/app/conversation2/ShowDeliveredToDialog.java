package app.conversation2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import app.text.j_2;

import g4.w_2;

import l4.d_2;

import coroutine.lambda.h_2;

import codec.o_2;

import s4.p_2;

import java.util.Collection;
import java.util.List;

/**
 * Shows a dialog listing the comma-separated names in delivered.
 */
public final class ShowDeliveredToDialog extends h_2 implements p_2 {
    public final ConversationActivity activity;
    public final String delivered;

    public ShowDeliveredToDialog(final ConversationActivity activity, final String s, final d_2 completion) {
        super(2, completion);
        this.delivered = s;
        this.activity = activity;
    }

    @Override
    public final d_2 create(final Object value, final d_2 completion) {
        return new ShowDeliveredToDialog(this.activity, this.delivered, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((ShowDeliveredToDialog) create(value, (d_2) value2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final m4.a_2 coroutine_SUSPENDED = m4.a_2.COROUTINE_SUSPENDED;
        z3.a_2.G(obj);
        // The text "null" means there is nothing to show, and no dialog opens.
        if (!o_2.c(this.delivered, "null")) {
            // Each piece between commas becomes one row, e.g. "A,B" gives rows "A" and "B".
            final List split = j_2.O0(this.delivered, new String[]{","});
            final AlertDialog.Builder builder = new AlertDialog.Builder((Context)this.activity);
            builder.setTitle((CharSequence)"Delivered to:");
            // Rows use action 0, which does nothing. Only OK, with action 1, closes the dialog.
            builder.setItems((CharSequence[])((Collection)split).toArray(new String[0]), (DialogInterface.OnClickListener)new DialogButtonListener(0));
            builder.setPositiveButton((CharSequence)"OK", (DialogInterface.OnClickListener)new DialogButtonListener(1));
            final AlertDialog create = builder.create();
            o_2.k((Object)create, "create(...)");
            create.show();
        }
        return w_2.a;
    }
}
