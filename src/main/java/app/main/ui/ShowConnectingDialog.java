package app.main.ui;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import g4.w_2;

import kotlinx.coroutines.CoroutineScope;

import s4.p_2;

public final class ShowConnectingDialog extends n4.h_2 implements p_2 {
  public final MainActivity activity;

  public ShowConnectingDialog(MainActivity activity, l4.d_2 completion) {
    super(2, completion);
    this.activity = activity;
  }

  @Override
  public final l4.d_2 create(Object value, l4.d_2 completion) {
    return new ShowConnectingDialog(this.activity, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((ShowConnectingDialog) this.create((CoroutineScope) p1, (l4.d_2) p2)).invokeSuspend(w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    m4.a_2 suspended = m4.a_2.COROUTINE_SUSPENDED;
    z3.a_2.G(result);
    MainActivity activity = this.activity;
    // Not cancelable, so it stays until code dismisses it through activity.rationaleDialog.
    AlertDialog connectingDialog = new AlertDialog.Builder(activity)
        .setTitle((CharSequence) "Please Wait")
        .setMessage((CharSequence) "Connecting\u2026")
        .setCancelable(false)
        .show();
    // Overwrites any earlier reference in rationaleDialog without dismissing that dialog.
    activity.rationaleDialog = connectingDialog;
    return w_2.a;
  }
}
