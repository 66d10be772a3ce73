package app.main.ui;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import g4.w_2;

import kotlinx.coroutines.CoroutineScope;

import s4.p_2;

public final class ShowErrorDialog extends n4.h_2 implements p_2 {
    public final String message;
    public final MainActivity activity;

    public ShowErrorDialog(String message, MainActivity activity, l4.d_2 completion) {
        super(2, completion);
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final l4.d_2 create(Object value, l4.d_2 completion) {
        return (new ShowErrorDialog(message, activity, completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowErrorDialog) this.create((CoroutineScope) p1, (l4.d_2) p2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m4.a_2 suspended = m4.a_2.COROUTINE_SUSPENDED;
        z3.a_2.G(result);

        String message = this.message;
        Log.d("NorthpeakMainActivity", "msg received is " + message);
        MainActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle((CharSequence) "Error");
        // Shown as received.
        builder.setMessage((CharSequence) message);
        // Cancelling instead of pressing OK skips the listener, so no retry happens.
        builder.setCancelable(true);
        // The listener gets the same text so it can decide whether OK triggers a retry.
        builder.setPositiveButton((CharSequence) "OK", new ErrorDialogListener(message, activity));
        builder.show();
        return w_2.a;
    }
}
