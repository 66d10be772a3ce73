/*
 * Coroutine body that, when run, starts a second coroutine, SetSendEnabledAction, through
 * AsyncUtils.launch and then finishes at once without waiting for it. The activity and the enabled
 * flag are captured here and passed on unchanged.
 */
package app.conversation;

import kotlin.ResultKt;

import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import operators.AsyncUtils;

import kotlin.jvm.functions.Function2;

public final class SendEnabledLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationActivity activity;
    public final boolean enabled;

    public SendEnabledLauncher(ConversationActivity activity, boolean enabled, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Makes a fresh instance with the same activity and flag for each run, bound to the given
        // completion.
        return new SendEnabledLauncher(this.activity, this.enabled, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        // Creates a fresh instance and runs its body with Unit, ignoring the first argument.
        return ((SendEnabledLauncher) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        // Rethrows any failure passed in as the resume value before the launch happens.
        ResultKt.throwOnFailure(obj);
        AsyncUtils.launch(new SetSendEnabledAction(this.activity, this.enabled, null));
        return Unit.INSTANCE;
    }
}
