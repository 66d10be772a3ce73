package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import databinding.ReceivedBinding;
import app.conversation.binding.ReceivedMessageBinding;
import binding.DialogHolder;


/**
 * Keeps the adapter and both bindings. Its binding field holds the EditorDialogBinding and hides
 * the base binding field. parent must be non-null but is not kept.
 */
public final class ReceivedMessageViewHolder extends MessageViewHolder {
    public final ReceivedBinding binding;
    public final DialogHolder binding2;
    public final MessageAdapter adapter;

    public ReceivedMessageViewHolder(MessageAdapter adapter2, ReceivedMessageBinding binding, ViewGroup parent, ReceivedBinding callbacks) {
        super(adapter2, binding);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.adapter = adapter2;
        this.binding2 = binding;
        this.binding = callbacks;
    }
}
