package app.conversation2;

import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import g4.w_2;

import l4.d_2;

import coroutine.lambda.h_2;

import operators.AsyncUtils;

import s4.p_2;

/**
 * Touches no views itself. It only launches a SetSendEnabledAction with the same activity and
 * flag.
 */
public final class SendEnabledLauncher extends h_2 implements p_2 {
    public final ConversationActivity activity;
    public final boolean enabled;

    public SendEnabledLauncher(ConversationActivity activity, boolean enabled, d_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final d_2 create(final Object value, final d_2 completion) {
        return new SendEnabledLauncher(this.activity, this.enabled, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((SendEnabledLauncher) create(value, (d_2) value2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        final m4.a_2 coroutine_SUSPENDED = m4.a_2.COROUTINE_SUSPENDED;
        z3.a_2.G(obj);
        // The new action gets a null completion, so nothing here waits for the button change.
        AsyncUtils.launch(new SetSendEnabledAction(this.activity, this.enabled, null));
        return w_2.a;
    }
}
