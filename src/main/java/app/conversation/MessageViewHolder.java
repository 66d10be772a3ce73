/*
 * Binds a message to a reused RecyclerView row built from a MessageRowBinding. The layout is
 * aligned by sender, or centred, through ConstraintSet horizontal bias. The bubble background, the
 * date, the "time - sender" label and the delivery status icon are set to match. bindMessage
 * resets the visibility of each view it touches on every call, so that state left over from a
 * previous message does not leak into the next one. Clicks on the status icon go through
 * ClickHandler kind 1 to the showDeliveredTo callback.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.conversation.binding.MessageRowBinding;
import app.conversation.model.MessageItem;
import databinding.ViewBinding;
import enums.MessageState;
import com.seldaria.beartoothmkii.android.R;

import androidx.appcompat.content.res.AppCompatResources;


import kotlin.jvm.functions.Function1;

import java.util.Date;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    /**
     * Declared as ViewBinding, but the constructor takes only a MessageRowBinding, so the
     * instanceof test in bindMessage passes for any holder built through it.
     */
    public final ViewBinding binding;

    public MessageViewHolder(MessageAdapter adapter, MessageRowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Acts only on a MessageRowBinding, and any other binding is left untouched. With
     * centred true, the row is centred with the date only. Otherwise showDate controls timeView
     * and showTimeAndName controls nameView.
     */
    public final void bindMessage(MessageItem item, boolean showDate, boolean showTimeAndName, boolean centred, Function1 showDeliveredTo) {
        ViewBinding binding = this.binding;
        if (binding instanceof MessageRowBinding) {
            Date msgDate = item.date;
            int rxShape = R.drawable.bg_shape_msg_rx;
            MessageAdapter messageAdapter = this.adapter;
            if (!centred) {
                MessageRowBinding b = (MessageRowBinding) binding;
                ConstraintLayout root = b.root;
                // Copies the root's current constraints, changes only the horizontal bias of the
                // two views, and writes the result back, leaving every other constraint as it was.
                ConstraintSet set = new ConstraintSet();
                set.clone(root);
                // A bias of 1.0 pushes the content to the right edge for the user's own messages,
                // and 0.0 pushes it to the left for received ones.
                set.setHorizontalBias(R.id.contentLayout, item.isMine ? 1.0f : 0.0f);
                set.setHorizontalBias(R.id.timeAndName, item.isMine ? 1.0f : 0.0f);
                set.applyTo(root);
                // The user's own messages use the tx bubble shape, and all other messages use the
                // rx shape.
                b.bubble.setBackground(AppCompatResources.getDrawable(messageAdapter.getContext(), item.isMine ? R.drawable.bg_shape_msg_tx : rxShape));
                TextView timeView = b.timeView;
                Intrinsics.checkNotNull(timeView);
                // Holders are reused, so each bind sets visibility again.
                timeView.setVisibility(showDate ? View.VISIBLE : View.GONE);
                if (showDate) {
                    timeView.setText(MessageAdapter.dateFormat.format(msgDate));
                }
                TextView nameView = b.nameView;
                Intrinsics.checkNotNull(nameView);
                nameView.setVisibility(showTimeAndName ? View.VISIBLE : View.GONE);
                if (showTimeAndName) {
                    // Builds the label from timeFormat and the sender, for example "<time> - Me"
                    // for the user's own message, or "<time> - " followed by senderName otherwise.
                    nameView.setText(MessageAdapter.timeFormat.format(msgDate) + " - " + (item.isMine ? "Me" : item.senderName));
                }
                // The centred branch hides the status row, so a reused holder shows it again here.
                b.status.setVisibility(View.VISIBLE);
                View statusIcon = b.statusIcon;
                Intrinsics.checkNotNull(statusIcon);
                // The tick shows only when the item allows status display and its state is
                // COMPLETE; any other state hides it.
                boolean isComplete = item.showStatus && item.status == MessageState.COMPLETE;
                statusIcon.setVisibility(isComplete ? View.VISIBLE : View.GONE);
                // A new ClickHandler is attached on every bind, so the icon always hands the
                // currently bound item to showDeliveredTo; a null callback turns the click into a
                // no-op.
                statusIcon.setOnClickListener(new ClickHandler(1, showDeliveredTo, item));
            } else {
                MessageRowBinding b = (MessageRowBinding) binding;
                ConstraintLayout root = b.root;
                ConstraintSet set = new ConstraintSet();
                set.clone(root);
                // A bias of 0.5 centres both the content and the label, whoever sent the message.
                set.setHorizontalBias(R.id.contentLayout, 0.5f);
                set.setHorizontalBias(R.id.timeAndName, 0.5f);
                set.applyTo(root);
                View status = b.status;
                Intrinsics.checkNotNullExpressionValue(status, "status");
                status.setVisibility(View.GONE);
                b.bubble.setBackground(AppCompatResources.getDrawable(messageAdapter.getContext(), item.isMine ? R.drawable.bg_shape_msg_tx : rxShape));
                TextView timeView = b.timeView;
                Intrinsics.checkNotNull(timeView);
                // The centred layout always shows the date and hides both the name label and the
                // status icon; the click listener from an earlier bind stays attached, but the
                // icon is gone.
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(MessageAdapter.dateFormat.format(msgDate));
                TextView nameView = b.nameView;
                Intrinsics.checkNotNull(nameView);
                nameView.setVisibility(View.GONE);
                View statusIcon = b.statusIcon;
                Intrinsics.checkNotNull(statusIcon);
                statusIcon.setVisibility(View.GONE);
            }
        }
    }
}
