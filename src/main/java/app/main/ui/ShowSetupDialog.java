/*
 * Coroutine body that shows a modal "Please Wait" / "Setting up" dialog and keeps it in
 * activity.setupDialog so it can be dismissed later. invoke builds a new instance bound to the
 * continuation and runs invokeSuspend at once. Nothing suspends, and the result is Unit.
 */
package app.main.ui;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class ShowSetupDialog extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MainActivity activity;

  public ShowSetupDialog(MainActivity activity, Continuation completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // Copies only the activity into the new instance; the value argument is ignored.
    return new ShowSetupDialog(this.activity, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((ShowSetupDialog) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failure carried in the result is rethrown before the dialog is built.
    ResultKt.throwOnFailure(result);
    MainActivity activity = this.activity;

    // Not cancelable. It stays until dismissed through activity.setupDialog, which is a different
    // field from connectingDialog.
    AlertDialog setupDialog = new AlertDialog.Builder(activity)
            .setTitle("Please Wait")
            .setMessage("Setting up")
            .setCancelable(false)
            .show();
    // Overwrites any earlier reference in activity.setupDialog without dismissing that dialog.
    activity.setupDialog = setupDialog;
    return Unit.INSTANCE;
  }
}
