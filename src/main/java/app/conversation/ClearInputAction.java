/*
 * Clears the conversation activity's text input as one coroutine step. create copies the held
 * activity into a new instance tied to a completion, invoke runs that copy at once, and
 * invokeSuspend reads the activity's binding and clears the input.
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

/**
 * Coroutine step that empties the message input field.
 */
public final class ClearInputAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed on by create, so every copy reads the same activity's binding.
     */
    public final ConversationActivity activity;

    public ClearInputAction(final ConversationActivity activity, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ClearInputAction(this.activity, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        // The first argument is ignored. The second must be a Continuation, and the new copy runs
        // its body at once with Unit.
        return ((ClearInputAction) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        // Rethrows a failure carried by the resumed value before any view is touched.
        ResultKt.throwOnFailure(obj);
        ConversationBinding binding = this.activity.binding;
        // The binding must be set first. Otherwise an UninitializedPropertyAccessException
        // is thrown.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            // Never reached, since the call above always throws.
            throw null;
        }
        // Clears the existing text in place instead of setting new text.
        binding.textInput.getText().clear();
        return Unit.INSTANCE;
    }
}
