/*
 * Builds and shows the network id dialog from a coroutine body that runs to completion without
 * suspending. It inflates the editor layout, requires the id field and title views, wraps them in
 * an EditorDialogBinding, and attaches a NetworkIdFilter to the field before the dialog is built.
 * Once the dialog is shown, OK goes to DialogSubmitListener in mode 2, which takes its default
 * branch and saves under "Network Id", and Cancel goes to DismissClickListener in mode 1.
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

import input.NetworkIdFilter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.conversation.DialogButtonListener;

public final class NetworkIdDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet settings;
    public NetworkIdDialogCoroutine(SettingsBottomSheet settings, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new NetworkIdDialogCoroutine(settings, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Log.i("SettingsBottomSheet", "presentNetworkIdDialog()");
        View view = LayoutInflater.from(settings.getContext()).inflate(R.layout.dialog_editor, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.idField;
        // If idField is absent, the exception names idField; if it is present but titleText is
        // absent, missingId has moved on and titleText is named instead.
        EditText idField = (EditText) Utils.findChildViewById(R.id.idField, view);
        if (idField != null) {
            missingId = R.id.titleText;
            if (Utils.findChildViewById(R.id.titleText, view) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                EditorDialogBinding network = new EditorDialogBinding(root, idField, 1);
                // setFilters replaces any filters the field already had with this single one, so
                // every later edit passes through NetworkIdFilter.
                idField.setFilters(new NetworkIdFilter[]{new NetworkIdFilter()});
                AlertDialog dialog = new AlertDialog.Builder(settings.getContext())
                        .setTitle("")
                        .setMessage("")
                        .setView(root)
                        .setPositiveButton("OK", new DialogButtonListener(7))
                        .setNegativeButton("Cancel", new DialogButtonListener(8))
                        .create();
                // The buttons are fetched after show because they do not exist before it.
                // Replacing their listeners lets the submit handler keep the dialog open on an
                // empty id.
                dialog.show();
                Button buttonPositive = dialog.getButton(Dialog.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new DialogSubmitListener(network, settings, dialog, 2));
                Button buttonNegative = dialog.getButton(Dialog.BUTTON_NEGATIVE);
                buttonNegative.setOnClickListener(new DismissClickListener(settings, dialog, 1));
                return Unit.INSTANCE;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((NetworkIdDialogCoroutine) create((CoroutineScope) o, (Continuation<? super Unit>) o2)).invokeSuspend(Unit.INSTANCE);
    }
}
