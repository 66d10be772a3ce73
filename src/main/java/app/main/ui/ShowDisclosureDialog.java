package app.main.ui;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import g4.w_2;

import kotlinx.coroutines.CoroutineScope;

import s4.p_2;

public final class ShowDisclosureDialog extends n4.h_2 implements p_2 {
  public final MainActivity activity;

  public ShowDisclosureDialog(MainActivity activity, l4.d_2 completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final l4.d_2 create(Object value, l4.d_2 completion) {
    return new ShowDisclosureDialog(this.activity, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((ShowDisclosureDialog) this.create((CoroutineScope) p1, (l4.d_2) p2)).invokeSuspend(w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    m4.a_2 suspended = m4.a_2.COROUTINE_SUSPENDED;
    z3.a_2.G(result);
    Log.d("NorthpeakMainActivity", "disclosure shown");
    MainActivity activity = this.activity;
    // Set before the dialog shows, so the flag stays true even if the user cancels the dialog.
    activity.hasPromptedForSetup = true;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle((CharSequence) "Location Access Disclosure");
    // Cancelling skips the button listener, so no permission request is made.
    builder.setCancelable(true);
    builder.setMessage((CharSequence) "This app requires access to device's location to  provide situational awareness. The app asks for the ability to collect location in the background so that when users are running Northpeak Link and background it to perform other activities, it can continue to report the precise location to team members.\n\nThis application requires the location permission to be set to 'Allow all of the time' for above reason.\n\nNorthpeak Link does not collect location data when the app is not running, only when it is backgrounded.");
    // Action 1 takes DialogButtonListener's default branch: a Bluetooth or fine-location request,
    // then dismiss.
    builder.setPositiveButton((CharSequence) "I understand", new DialogButtonListener(this.activity, 1));
    builder.show();
    return w_2.a;
  }
}
