package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import databinding.ReceivedBinding;
import app.conversation.binding.MessageRowBinding;
import binding.DialogHolder;


/**
 * Keeps the adapter, the row binding and the ReceivedBinding of its content. parent must be
 * non-null but is not kept.
 */
public final class GeoMessageViewHolder extends MessageViewHolder {
    public final ReceivedBinding contentBinding;
    public final DialogHolder rowBinding;
    public final MessageAdapter adapter;

    public GeoMessageViewHolder(MessageAdapter adapter, MessageRowBinding rowBinding, ViewGroup parent, ReceivedBinding contentBinding) {
        super(adapter, rowBinding);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.adapter = adapter;
        this.rowBinding = rowBinding;
        this.contentBinding = contentBinding;
    }
}
