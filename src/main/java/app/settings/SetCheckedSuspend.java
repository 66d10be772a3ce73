/*
 * Coroutine block that shows a stored boolean on the sheet's toggleSwitch without treating it as a
 * user change. When run it reads holder.binding, failing with an uninitialized-property error if
 * that is null, and then sets the switch. The SwitchCheckListener it attaches has kind 0, so later
 * user toggles reach the sheet's presenter as the encryption setting.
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

public final class SetCheckedSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet holder;
    public final boolean checked;

    /**
     * Unlike the text blocks, the flag comes after the continuation, and create keeps this order.
     */
    public SetCheckedSuspend(SettingsBottomSheet holder, Continuation continuation, boolean checked) {
        super(2, continuation);
        this.holder = holder;
        this.checked = checked;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetCheckedSuspend(this.holder, completion, this.checked);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetCheckedSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        SettingsBinding binding = this.holder.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // The listener is taken off while the stored state is shown, so showing it sends nothing to
        // the radio.
        binding.toggleSwitch.setOnCheckedChangeListener(null);
        binding.toggleSwitch.setChecked(this.checked);
        // A new listener is attached on each run rather than any earlier one being restored; kind
        // 0 is the only kind SwitchCheckListener acts on.
        binding.toggleSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this.holder, 0));

        return Unit.INSTANCE;
    }
}
