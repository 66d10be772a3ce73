/*
 * Row holder for location messages. The superclass gets the adapter and row binding, and this
 * class also keeps both in its own fields, next to the location content binding.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import databinding.GeoMessageBinding;
import app.conversation.binding.MessageRowBinding;
import databinding.ViewBinding;


/**
 * Keeps the adapter, the row binding and the GeoMessageBinding of its content. parent must be
 * non-null but is not kept.
 */
public final class GeoMessageViewHolder extends MessageViewHolder {
    public final GeoMessageBinding contentBinding;
    public final ViewBinding rowBinding;
    public final MessageAdapter adapter;

    public GeoMessageViewHolder(MessageAdapter adapter, MessageRowBinding rowBinding, ViewGroup parent, GeoMessageBinding contentBinding) {
        super(adapter, rowBinding);
        // A null parent fails here with a NullPointerException naming "parent", after the
        // superclass constructor has already run.
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.adapter = adapter;
        this.rowBinding = rowBinding;
        this.contentBinding = contentBinding;
    }
}
