package app.conversation2;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import app.conversation.binding.ReceivedMessageBinding;
import app.conversation.binding.SentMessageBinding;
import databinding.ViewBinding;


/**
 * Keeps the received binding and the SentMessageBinding. Its binding field hides the base one.
 * parent must be non-null but is not kept.
 */
public final class SentMessageViewHolder extends MessageViewHolder {
    public final SentMessageBinding binding;
    public final ViewBinding binding2;

    public SentMessageViewHolder(MessageAdapter adapter, ReceivedMessageBinding binding, ViewGroup parent, SentMessageBinding callbacks) {
        super(adapter, binding);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.binding2 = binding;
        this.binding = callbacks;
    }
}
