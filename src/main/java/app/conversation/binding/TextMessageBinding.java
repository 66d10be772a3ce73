/*
 * Pairs the text message content's ConstraintLayout root with the TextView that shows the text;
 * getRoot returns that root typed as ConstraintLayout.
 */
package app.conversation.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ViewBinding;

/**
 * View binding of rv_text_msg, the content of a text message row.
 */
public final class TextMessageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView textView;

    public TextMessageBinding(ConstraintLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
