package app.conversation2;

import app.conversation.binding.ConversationBinding;
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import g4.w_2;

import l4.d_2;

import coroutine.lambda.h_2;

import codec.o_2;

import s4.p_2;

/**
 * Coroutine step that turns the send button on or off.
 */
public final class SetSendEnabledAction extends h_2 implements p_2 {
    public final ConversationActivity activity;
    public final boolean enabled;

    public SetSendEnabledAction(final ConversationActivity activity, final boolean enabled, final d_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final d_2 create(final Object value, final d_2 completion) {
        return new SetSendEnabledAction(this.activity, this.enabled, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((SetSendEnabledAction) create(value, (d_2) value2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final m4.a_2 coroutine_SUSPENDED = m4.a_2.COROUTINE_SUSPENDED;
        z3.a_2.G(obj);
        ConversationBinding binding = this.activity.binding;
        // The activity binding must be set before this runs. Otherwise o_2.V is called and a
        // NullPointerException is thrown.
        if (binding == null) {
            o_2.V("binding");
            throw null;
        }
        // Applies the value captured at construction. create copies it into each new instance.
        binding.sendButton.setEnabled(this.enabled);
        return w_2.a;
    }
}
