/*
 * Coroutine block that puts the given text into the sheet's deviceNameText view. create copies the
 * captured holder and text into a new instance for each continuation, and invoke runs it straight
 * away with Unit. The binding is looked up at run time, not at construction, so a block created
 * early still writes to the current binding.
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

public final class SetDeviceNameSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet holder;
    public final String text;

    public SetDeviceNameSuspend(SettingsBottomSheet holder, String text, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetDeviceNameSuspend(this.holder, this.text, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetDeviceNameSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        SettingsBinding binding = this.holder.binding;
        // An unset binding raises the uninitialized-property error for "binding" instead of a
        // NullPointerException.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.deviceNameText.setText(text);
        return Unit.INSTANCE;
    }
}
