/*
 * Coroutine body that logs an error message and shows it in a cancelable "Error" dialog on the
 * main activity. invoke makes a new instance for the continuation and runs invokeSuspend at once.
 * The OK button hands the message to ErrorDialogListener, which restarts scanning only for some
 * messages and then dismisses the dialog.
 */
package app.main.ui;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class ShowErrorDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String message;
    public final MainActivity activity;

    public ShowErrorDialog(String message, MainActivity activity, Continuation completion) {
        super(2, completion);
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (new ShowErrorDialog(message, activity, completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowErrorDialog) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the message is logged or shown.
        ResultKt.throwOnFailure(result);

        String message = this.message;
        Log.d("NorthpeakMainActivity", "msg received is " + message);
        MainActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Error");
        builder.setMessage(message);
        builder.setCancelable(true);
        // Closing the dialog with back or an outside touch skips this listener, so no scan restart
        // happens then.
        builder.setPositiveButton("OK", new ErrorDialogListener(message, activity));
        builder.show();
        return Unit.INSTANCE;
    }
}
