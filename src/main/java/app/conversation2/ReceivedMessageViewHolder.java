package app.conversation2;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import databinding.GeoMessageBinding;
import app.conversation.binding.ReceivedMessageBinding;
import databinding.ViewBinding;


/**
 * Keeps the adapter and both bindings. Its binding field holds the EditorDialogBinding and hides
 * the base binding field. parent must be non-null but is not kept.
 */
public final class ReceivedMessageViewHolder extends MessageViewHolder {
    public final GeoMessageBinding binding;
    public final ViewBinding binding2;
    public final MessageAdapter adapter;

    public ReceivedMessageViewHolder(MessageAdapter adapter2, ReceivedMessageBinding binding, ViewGroup parent, GeoMessageBinding callbacks) {
        super(adapter2, binding);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.adapter = adapter2;
        this.binding2 = binding;
        this.binding = callbacks;
    }
}
