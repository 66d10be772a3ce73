/*
 * Coroutine block that writes the given text into the sheet's addressText view. The holder and
 * text are fixed at construction, and create copies both into a new instance for each
 * continuation. invoke then runs that copy's invokeSuspend directly with Unit. holder.binding is
 * read only when the block runs, so it must be set by then.
 */
package app.settings;

import app.settings.databinding.SettingsBinding;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SetAddressSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet holder;
    public final String text;

    public SetAddressSuspend(SettingsBottomSheet holder, String text, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetAddressSuspend(this.holder, this.text, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetAddressSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failed resume result before any view is touched.
        ResultKt.throwOnFailure($result);

        SettingsBinding binding = this.holder.binding;
        // A null binding throws the Kotlin uninitialized-property error naming "binding"; the
        // throw null after it is never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.addressText.setText(text);
        return Unit.INSTANCE;
    }
}
