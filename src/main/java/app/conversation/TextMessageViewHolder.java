/*
 * Row holder for text messages; the adapter goes only to the superclass, while the row binding and
 * the text content binding are kept here.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import app.conversation.binding.MessageRowBinding;
import app.conversation.binding.TextMessageBinding;
import databinding.ViewBinding;


/**
 * Keeps the row binding and the TextMessageBinding of its content. parent must be non-null but
 * is not kept.
 */
public final class TextMessageViewHolder extends MessageViewHolder {
    public final TextMessageBinding contentBinding;
    public final ViewBinding rowBinding;

    public TextMessageViewHolder(MessageAdapter adapter, MessageRowBinding rowBinding, ViewGroup parent, TextMessageBinding contentBinding) {
        super(adapter, rowBinding);
        // parent is only null-checked; a null parent throws NullPointerException after the
        // superclass constructor has run.
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.rowBinding = rowBinding;
        this.contentBinding = contentBinding;
    }
}
