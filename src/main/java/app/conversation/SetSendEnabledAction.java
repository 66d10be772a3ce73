/*
 * Coroutine body that sets whether the conversation screen's sendText view is enabled, using the
 * flag captured at construction. SendEnabledLauncher starts it through AsyncUtils.launch. It reads
 * the activity's binding when it runs, not when it is created, so it needs the activity's binding
 * to be set by then.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import app.conversation.binding.ConversationBinding;
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.jvm.functions.Function2;

public final class SetSendEnabledAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationActivity activity;
    public final boolean enabled;

    public SetSendEnabledAction(final ConversationActivity activity, final boolean enabled, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Copies the captured activity and flag into a fresh instance tied to the new completion.
        return new SetSendEnabledAction(this.activity, this.enabled, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        // Creates a fresh instance and runs its body with Unit; the first argument is not used.
        return ((SetSendEnabledAction) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);
        ConversationBinding binding = this.activity.binding;
        // The activity binding must be set before this runs. Otherwise an
        // UninitializedPropertyAccessException is thrown.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // true enables the send field and false disables it; no other view is changed.
        binding.sendText.setEnabled(this.enabled);
        return Unit.INSTANCE;
    }
}
