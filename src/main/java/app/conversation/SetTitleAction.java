/*
 * Coroutine body that writes the captured title to the conversation toolbar. The activity's
 * binding is read only when the body runs, so the activity must have set it by then. create and
 * invoke make a fresh copy holding the same activity and title for each run.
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

public final class SetTitleAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationActivity activity;
    public final String title;

    public SetTitleAction(final ConversationActivity activity, final String s, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.title = s;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Copies the captured activity and title into a new instance bound to the given
        // completion.
        return new SetTitleAction(this.activity, this.title, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        // Creates a fresh instance and runs its body with Unit, ignoring the first argument.
        return ((SetTitleAction) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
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
        // Whatever string was captured, including an empty one, becomes the toolbar title.
        binding.conversationToolBar.setTitle(this.title);
        return Unit.INSTANCE;
    }
}
