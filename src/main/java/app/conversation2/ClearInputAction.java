package app.conversation2;

import app.conversation.binding.ConversationBinding;
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import g4.w_2;

import l4.d_2;

import coroutine.lambda.h_2;

import codec.o_2;

import s4.p_2;

/**
 * Coroutine step that empties the message input field.
 */
public final class ClearInputAction extends h_2 implements p_2 {
    public final ConversationActivity activity;

    public ClearInputAction(final ConversationActivity activity, final d_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final d_2 create(final Object value, final d_2 completion) {
        return new ClearInputAction(this.activity, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((ClearInputAction) create(value, (d_2) value2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final m4.a_2 coroutine_SUSPENDED = m4.a_2.COROUTINE_SUSPENDED;
        z3.a_2.G(obj);
        ConversationBinding binding = this.activity.binding;
        // The binding must be set first. Otherwise o_2.V is called and a NullPointerException is
        // thrown.
        if (binding == null) {
            o_2.V("binding");
            throw null;
        }
        // Clears the existing text in place instead of setting new text.
        binding.inputField.getText().clear();
        return w_2.a;
    }
}
