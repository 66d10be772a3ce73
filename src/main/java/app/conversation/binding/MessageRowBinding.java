/*
 * Binds the message row layout: inflate builds the view tree from rv_msg, and bind looks up each
 * child by id and stores it in a final field. The constructor is private, so instances come only
 * from these two static methods.
 */
package app.conversation.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ViewBinding;

import com.seldaria.beartoothmkii.android.R;

/**
 * View binding of rv_msg, the row every message is shown in; its content view goes into container.
 */
public final class MessageRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout container;
    public final FrameLayout bubble;
    public final ImageView statusIcon;
    public final LinearLayout status;
    public final TextView timeView;
    public final TextView nameView;
    public final TextView statusText;

    private MessageRowBinding(ConstraintLayout root, FrameLayout container, FrameLayout bubble, ImageView statusIcon,
                                   LinearLayout status, TextView timeView, TextView nameView, TextView statusText) {
        this.root = root;
        this.container = container;
        this.bubble = bubble;
        this.statusIcon = statusIcon;
        this.status = status;
        this.timeView = timeView;
        this.nameView = nameView;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static MessageRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false, then adding the view by hand, gives the row layout
        // params from parent and still returns the row root rather than the parent.
        View root = inflater.inflate(R.layout.rv_msg, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageRowBinding bind(View root) {
        // The root must be a ConstraintLayout or the cast throws. findViewById returns null for an
        // id it cannot find, so a layout that lacks one of these ids leaves that field null
        // instead of failing.
        return new MessageRowBinding((ConstraintLayout) root, root.findViewById(R.id.container), root.findViewById(R.id.bubble),
                root.findViewById(R.id.statusIcon), root.findViewById(R.id.status), root.findViewById(R.id.timeView),
                root.findViewById(R.id.nameView), root.findViewById(R.id.statusText));
    }
}
