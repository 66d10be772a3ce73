/*
 * Opens a "Please Wait" dialog for the settings sheet from a coroutine body that runs once without
 * suspending. It stores the dialog in the sheet's alertDialog field, the only reference to it kept
 * here.
 */
package app.settings;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class WaitDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet settings;
    public WaitDialogCoroutine(SettingsBottomSheet settings, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new WaitDialogCoroutine(settings, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = settings.requireContext();
        // setCancelable(false) keeps back presses and outside touches from closing the dialog, so
        // it stays until dismissed through the stored reference. show both builds and displays the
        // dialog and returns it for the assignment.
        settings.alertDialog = new AlertDialog.Builder(context)
                .setTitle("Please Wait")
                .setMessage("Setting up")
                .setCancelable(false)
                .show();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((WaitDialogCoroutine) create((CoroutineScope) o, (Continuation<? super Unit>) o2)).invokeSuspend(Unit.INSTANCE);
    }
}
