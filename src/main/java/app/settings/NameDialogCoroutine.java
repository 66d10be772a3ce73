/*
 * Builds and shows the name editor dialog from a coroutine body that runs in one pass without
 * suspending. It inflates the name layout, checks that the field and label views exist, and wraps
 * the root and field in an EditorDialogBinding. After showing the dialog it hands Save to
 * DialogSubmitListener in mode 1, which stores the text under "Name", and Cancel to
 * MultiClickListener in mode 0, which dismisses the dialog.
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

import databinding.EditorDialogBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.conversation.DialogButtonListener;

public final class NameDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet settings;
    public NameDialogCoroutine(SettingsBottomSheet settings, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new NameDialogCoroutine(settings, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stops with the failure if the coroutine was resumed with one.
        ResultKt.throwOnFailure(obj);
        Log.d("SettingsBottomSheet", "showNameEditor");
        View view = LayoutInflater.from(settings.getContext()).inflate(R.layout.dialog_add_name, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.nameField;
        // missingId is set to the id about to be looked up, so if nameField is found but nameText
        // is not, the thrown message carries the resource name of nameText.
        EditText nameField = (EditText) Utils.findChildViewById(R.id.nameField, view);
        if (nameField != null) {
            missingId = R.id.nameText;
            if (Utils.findChildViewById(R.id.nameText, view) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                EditorDialogBinding editor = new EditorDialogBinding(root, nameField, 0);
                AlertDialog dialog = new AlertDialog.Builder(settings.getContext())
                        .setTitle("")
                        .setMessage("")
                        .setView(root)
                        .setPositiveButton("Save", new DialogButtonListener(5))
                        .setNegativeButton("Cancel", new DialogButtonListener(6))
                        .create();
                dialog.create();
                // The buttons are fetched only after the dialog is created and shown, when they
                // exist. Replacing their click listeners keeps a Save click with an empty field
                // from closing the dialog.
                dialog.show();
                Button buttonPositive = dialog.getButton(Dialog.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new DialogSubmitListener(editor, settings, dialog, 1));
                Button buttonNegative = dialog.getButton(Dialog.BUTTON_NEGATIVE);
                buttonNegative.setOnClickListener(new MultiClickListener(dialog, 0));
                return Unit.INSTANCE;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Each invoke builds a new instance through create and then runs the body with Unit as the
        // resume value.
        return ((NameDialogCoroutine) create((CoroutineScope) o, (Continuation<? super Unit>) o2)).invokeSuspend(Unit.INSTANCE);
    }
}
