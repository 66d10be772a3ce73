/*
 * Holds the key dialog's root and its EditText. There is no factory method, so the constructor is
 * the only way to build this binding.
 */
package databinding;

import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of dialog_add_key, the encryption key dialog.
 */
public final class KeyDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText keyField;

    public KeyDialogBinding(ConstraintLayout root, EditText keyField) {
        this.root = root;
        this.keyField = keyField;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
