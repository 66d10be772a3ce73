package app.conversation2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.conversation.binding.ReceivedMessageBinding;
import app.conversation.model.MessageItem;
import databinding.ViewBinding;
import enums.MessageState;
import com.seldaria.beartoothmkii.android.R;

import androidx.appcompat.content.res.AppCompatResources;


import kotlin.jvm.functions.Function1;

import java.util.Date;

/**
 * Holder for one message row. The adapter supplies the context for the bubble drawables.
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final ViewBinding binding;

    public MessageViewHolder(MessageAdapter adapter, ReceivedMessageBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Acts only on a ReceivedMessageBinding, and any other binding is left untouched. With
     * showName true, the row is centred with time only. Otherwise showTitleName controls timeView
     * and showLongDate controls nameView.
     */
    public final void bindMessage(MessageItem item, boolean showTitleName, boolean showLongDate, boolean showName, Function1 showDeliveredTo) {
        ViewBinding binding = this.binding;
        if (binding instanceof ReceivedMessageBinding) {
            Date msgDate = item.date;
            int rxShape = R.drawable.bg_shape_msg_rx;
            MessageAdapter messageAdapter = this.adapter;
            if (!showName) {
                ReceivedMessageBinding b = (ReceivedMessageBinding) binding;
                ConstraintLayout root = b.root;
                ConstraintSet set = new ConstraintSet();
                // Copies the current constraints so only the biases change, then applyTo writes
                // them back.
                set.clone(root);
                // Bias 1.0 puts the row at the end side for the user's own messages. Bias 0.0 puts
                // other messages at the start side.
                set.setHorizontalBias(R.id.contentLayout, (float) (item.isMine ? 1.0f : 0.0f));
                set.setHorizontalBias(R.id.timeAndName, (float) (item.isMine ? 1.0f : 0.0f));
                set.applyTo(root);
                b.bubble.setBackground(AppCompatResources.getDrawable(messageAdapter.getContext(), item.isMine ? R.drawable.bg_shape_msg_tx : rxShape));
                TextView timeView = b.timeView;
                Intrinsics.checkNotNull(timeView);
                // 0 is View.VISIBLE and 8 is View.GONE. Holders are reused, so each bind sets
                // visibility again.
                timeView.setVisibility(showTitleName ? 0 : 8);
                if (showTitleName) {
                    timeView.setText(MessageAdapter.dateFormat.format(msgDate));
                }
                TextView nameView = b.nameView;
                Intrinsics.checkNotNull(nameView);
                nameView.setVisibility(showLongDate ? 0 : 8);
                if (showLongDate) {
                    nameView.setText(MessageAdapter.timeFormat.format(msgDate) + " - " + (item.isMine ? "Me" : item.senderName));
                }
                // The centred branch hides the status row, so a reused holder shows it again here.
                b.status.setVisibility(0);
                View statusIcon = b.statusIcon;
                Intrinsics.checkNotNull(statusIcon);
                // The icon shows only when status display is on and the status is COMPLETE.
                boolean isComplete = item.showStatus && item.status == MessageState.COMPLETE;
                statusIcon.setVisibility(isComplete ? 0 : 8);
                // The listener is set even while the icon is hidden. A null showDeliveredTo makes
                // the click do nothing.
                statusIcon.setOnClickListener(new ClickHandler(1, showDeliveredTo, item));
            } else {
                ReceivedMessageBinding b = (ReceivedMessageBinding) binding;
                ConstraintLayout root = b.root;
                ConstraintSet set = new ConstraintSet();
                set.clone(root);
                // Bias 0.5 centres both parts whichever side sent the message.
                set.setHorizontalBias(R.id.contentLayout, 0.5f);
                set.setHorizontalBias(R.id.timeAndName, 0.5f);
                set.applyTo(root);
                View status = b.status;
                Intrinsics.checkNotNullExpressionValue((Object)status, "status");
                status.setVisibility(8);
                b.bubble.setBackground(AppCompatResources.getDrawable(messageAdapter.getContext(), item.isMine ? R.drawable.bg_shape_msg_tx : rxShape));
                TextView timeView = b.timeView;
                Intrinsics.checkNotNull(timeView);
                timeView.setVisibility(0);
                timeView.setText(MessageAdapter.dateFormat.format(msgDate));
                TextView nameView = b.nameView;
                Intrinsics.checkNotNull(nameView);
                nameView.setVisibility(8);
                View statusIcon = b.statusIcon;
                Intrinsics.checkNotNull(statusIcon);
                statusIcon.setVisibility(8);
            }
        }
    }
}
