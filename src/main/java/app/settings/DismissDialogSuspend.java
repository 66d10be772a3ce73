/*
 * Coroutine block that closes the sheet's alertDialog when it runs. invoke uses create to build a
 * fresh copy bound to the given continuation, then runs that copy's invokeSuspend at once with
 * Unit. The body has no suspension point, so it finishes within that one call.
 */
package app.settings;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DismissDialogSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet holder;

    public DismissDialogSuspend(SettingsBottomSheet holder, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DismissDialogSuspend(this.holder, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DismissDialogSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        AppCompatDialog dialog = this.holder.alertDialog;
        // With no dialog set, nothing is dismissed and the block still returns Unit.
        if (dialog != null) {
            dialog.dismiss();
        }

        return Unit.INSTANCE;
    }
}
