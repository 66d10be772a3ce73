/*
 * Coroutine body that shows a modal "Please Wait" / "Connecting…" dialog for the main activity and
 * stores it on the activity so other code can dismiss it. invoke builds a new instance bound to
 * the given continuation and runs invokeSuspend at once. The body never suspends and returns Unit.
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

public final class ShowConnectingDialog extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MainActivity activity;

  public ShowConnectingDialog(MainActivity activity, Continuation completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // Copies only the activity into the new instance; the value argument is ignored.
    return new ShowConnectingDialog(this.activity, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((ShowConnectingDialog) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failure carried in the incoming result is rethrown before the dialog is built.
    ResultKt.throwOnFailure(result);
    MainActivity activity = this.activity;
    // Not cancelable, so it stays until code dismisses it through activity.connectingDialog.
    AlertDialog connectingDialog = new AlertDialog.Builder(activity)
        .setTitle("Please Wait")
        .setMessage("Connecting\u2026")
        .setCancelable(false)
        .show();
    // Overwrites any earlier reference in connectingDialog without dismissing that dialog.
    activity.connectingDialog = connectingDialog;
    return Unit.INSTANCE;
  }
}
