/*
 * Builds and shows the dialog for entering an encryption key. The coroutine body runs straight
 * through without suspending; invoke makes a fresh instance bound to the given continuation and
 * runs it. The layout is inflated, three required child views are checked, and the root and key
 * field are wrapped in a KeyDialogBinding. After the dialog is shown, its buttons are handed to
 * DialogSubmitListener in mode 0 and to DismissClickListener.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import util.Utils;

import com.seldaria.beartoothmkii.android.R;

import databinding.KeyDialogBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.conversation.DialogButtonListener;

public final class KeyDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet settings;
    public KeyDialogCoroutine(SettingsBottomSheet settings, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new KeyDialogCoroutine(settings, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value this coroutine was resumed with is a failure, before any view work
        // starts.
        ResultKt.throwOnFailure(obj);
        Log.i("SettingsBottomSheet", "presentKeyDialog()");
        View view = LayoutInflater.from(settings.getContext()).inflate(R.layout.dialog_add_key, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.keyField;
        // Lookups run in the order keyField, subtitleText, titleText, and missingId is advanced
        // before each one, so the thrown message names the first absent view; with keyField
        // present but subtitleText absent, for example, it names subtitleText.
        EditText keyField = (EditText) Utils.findChildViewById(R.id.keyField, view);
        if (keyField != null) {
            missingId = R.id.subtitleText;
            if (Utils.findChildViewById(R.id.subtitleText, view) != null) {
                missingId = R.id.titleText;
                if (Utils.findChildViewById(R.id.titleText, view) != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    KeyDialogBinding binding = new KeyDialogBinding(root, keyField);
                    AlertDialog dialog = new AlertDialog.Builder(settings.getContext())
                            .setTitle("Add key")
                            .setMessage("")
                            .setView(root)
                            .setPositiveButton("OK", new DialogButtonListener(3))
                            .setNegativeButton("Cancel", new DialogButtonListener(4))
                            .create();
                    // The buttons are created only when the dialog is shown, so getButton must
                    // come after show. Setting a click listener on each button replaces the
                    // handler the builder installed, so the dialog no longer closes by itself and
                    // stays open when validation fails.
                    dialog.show();
                    Button buttonPositive = dialog.getButton(Dialog.BUTTON_POSITIVE);
                    buttonPositive.setOnClickListener(new DialogSubmitListener(binding, settings, dialog,0));
                    Button buttonNegative = dialog.getButton(Dialog.BUTTON_NEGATIVE);
                    buttonNegative.setOnClickListener(new DismissClickListener(settings, dialog, 0));
                    return Unit.INSTANCE;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((KeyDialogCoroutine) create((CoroutineScope) o, (Continuation<? super Unit>) o2)).invokeSuspend(Unit.INSTANCE);
    }
}
