/*
 * One binding shared by two one-field dialogs. field is typed as View so it fits either layout,
 * and kind records which dialog it came from. There is no factory method, so the constructor is
 * the only way to build it.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the one-field editor dialogs: kind 0 is dialog_add_name (the name), 1 is
 * dialog_editor (the network id).
 */
public final class EditorDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View field;
    public final int kind;

    public EditorDialogBinding(ConstraintLayout root, View field, int kind) {
        this.root = root;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
