package app.conversation2;

import app.conversation.binding.ConversationBinding;
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;

import g4.w_2;

import l4.d_2;

import coroutine.lambda.h_2;

import codec.o_2;

import s4.p_2;

/**
 * Coroutine step that sets the toolbar title to the captured string.
 */
public final class SetTitleAction extends h_2 implements p_2 {
    public final ConversationActivity activity;
    public final String title;

    public SetTitleAction(final ConversationActivity activity, final String s, final d_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.title = s;
    }

    @Override
    public final d_2 create(final Object value, final d_2 completion) {
        return new SetTitleAction(this.activity, this.title, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((SetTitleAction) create(value, (d_2) value2)).invokeSuspend(w_2.a);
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
        // Uses the title captured at construction. create passes it to every copy.
        binding.toolbar.setTitle(this.title);
        return w_2.a;
    }
}
