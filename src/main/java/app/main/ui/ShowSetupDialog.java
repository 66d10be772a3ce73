package app.main.ui;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import g4.w_2;

import kotlinx.coroutines.CoroutineScope;

import s4.p_2;

public final class ShowSetupDialog extends n4.h_2 implements p_2 {
  public final MainActivity activity;

  public ShowSetupDialog(MainActivity activity, l4.d_2 completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final l4.d_2 create(Object value, l4.d_2 completion) {
    return new ShowSetupDialog(this.activity, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((ShowSetupDialog) this.create((CoroutineScope) p1, (l4.d_2) p2)).invokeSuspend(w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    m4.a_2 suspended = m4.a_2.COROUTINE_SUSPENDED;
    z3.a_2.G(result);
    MainActivity activity = this.activity;

    // Not cancelable. It stays until dismissed through activity.dialog, which is a different field
    // from the connecting dialog's rationaleDialog.
    AlertDialog setupDialog = new AlertDialog.Builder(activity)
            .setTitle((CharSequence) "Please Wait")
            .setMessage((CharSequence) "Setting up")
            .setCancelable(false)
            .show();
    // Overwrites any earlier reference in activity.dialog without dismissing that dialog.
    activity.dialog = setupDialog;
    return w_2.a;
  }
}
