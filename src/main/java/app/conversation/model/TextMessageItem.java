/*
 * Text row model; textRecord refers to the same MessageRecord object as the inherited record
 * field.
 */
package app.conversation.model;

import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

/**
 * A text message row.
 */
public final class TextMessageItem extends MessageItem {
    public final MessageRecord textRecord;

    public TextMessageItem(boolean isMine, boolean isBroadcast, MessageRecord record, String senderName) {
        super(isMine, isBroadcast, record, senderName);
        this.textRecord = record;
    }
}
