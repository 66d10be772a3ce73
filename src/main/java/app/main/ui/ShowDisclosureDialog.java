/*
 * Coroutine body that shows the location-access disclosure and records on the activity that setup
 * has been prompted. invoke builds a fresh instance for the continuation and runs invokeSuspend at
 * once without suspending. The dialog is cancelable, so it can be closed without pressing the
 * button, and then no permission request is made from this code.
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

public final class ShowDisclosureDialog extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MainActivity activity;

  public ShowDisclosureDialog(MainActivity activity, Continuation completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // Carries over only the activity; the value argument is unused.
    return new ShowDisclosureDialog(this.activity, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((ShowDisclosureDialog) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is rethrown before anything is logged or shown.
    ResultKt.throwOnFailure(result);
    Log.d("NorthpeakMainActivity", "disclosure shown");
    MainActivity activity = this.activity;
    // Set before the dialog appears, so it stays true even if the user dismisses the dialog
    // without agreeing.
    activity.hasPromptedForSetup = true;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("Location Access Disclosure");
    builder.setCancelable(true);
    builder.setMessage("This app requires access to device's location to  provide situational awareness. The app asks for the ability to collect location in the background so that when users are running Northpeak Link and background it to perform other activities, it can continue to report the precise location to team members.\n\nThis application requires the location permission to be set to 'Allow all of the time' for above reason.\n\nNorthpeak Link does not collect location data when the app is not running, only when it is backgrounded.");
    // Action 1 takes PermissionDialogListener's default branch: a Bluetooth or fine-location
    // request, then dismiss.
    builder.setPositiveButton("I understand", new PermissionDialogListener(this.activity, 1));
    builder.show();
    return Unit.INSTANCE;
  }
}
