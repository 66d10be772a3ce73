/*
 * Immutable holder for the conversation screen's views: the root layout, the toolbar, the message
 * list, the text input with its layout, and the two send buttons. It stores only what it is given
 * and does no lookups itself, so any view passed in as null stays null.
 */
package app.conversation.binding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of activity_conversation; ConversationActivity looks the views up and builds it.
 */
public final class ConversationBinding implements ViewBinding {
    /**
     * getRoot returns this field, typed as ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final MaterialToolbar conversationToolBar;
    public final RecyclerView msgList;
    public final ImageButton sendGeo;
    public final ImageButton sendText;
    public final EditText textInput;
    public final LinearLayout textLayout;

    public ConversationBinding(ConstraintLayout root, MaterialToolbar conversationToolBar, RecyclerView msgList,
                               ImageButton sendGeo, ImageButton sendText, EditText textInput, LinearLayout textLayout) {
        this.root = root;
        this.conversationToolBar = conversationToolBar;
        this.msgList = msgList;
        this.sendGeo = sendGeo;
        this.sendText = sendText;
        this.textInput = textInput;
        this.textLayout = textLayout;
    }

    /**
     * The narrower ConstraintLayout return type is a covariant override of ViewBinding.getRoot.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
