/*
 * Coroutine block that shows the captured version string in the sheet's versionText view, prefixed
 * with a label. invoke creates a copy for the given continuation and runs it once with Unit.
 * holder.binding must be set when the block runs, or it throws the uninitialized-property error.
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

public final class SetVersionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet holder;
    public final String version;

    public SetVersionSuspend(SettingsBottomSheet holder, String version, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.version = version;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetVersionSuspend(this.holder, this.version, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetVersionSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        SettingsBinding binding = this.holder.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Builds the label by appending, e.g. version "1.2" gives "Version: 1.2"; a null version
        // is appended by StringBuilder as "null", giving "Version: null".
        StringBuilder label = new StringBuilder();
        label.append("Version: ");
        label.append(version);

        binding.versionText.setText(label.toString());
        return Unit.INSTANCE;
    }
}
