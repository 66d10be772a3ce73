/*
 * Base of the message list row models; the constructor derives every field from its four arguments
 * once, and all fields are final.
 */
package app.conversation.model;

import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

import enums.MessageState;

import java.util.Date;

/**
 * One row of the message list: a stored record, whether the local user sent it, and the sender's
 * display name. Broadcast rows show their delivery status.
 */
public abstract class MessageItem {
    public final MessageRecord record;
    public final boolean isMine;
    /**
     * Always equal to isMine.
     */
    public final boolean outgoing;
    public final boolean showStatus;
    /**
     * The state is copied at construction, so a later change to record.state does not show here.
     */
    public final MessageState status;
    public final Date date;
    public final long timestamp;
    public final String senderName;

    public MessageItem(boolean isMine, boolean isBroadcast, MessageRecord record, String senderName) {
        this.record = record;
        this.isMine = isMine;
        this.outgoing = isMine;
        this.showStatus = isBroadcast;
        this.status = record.state;
        // Date reads record.time as epoch milliseconds; timestamp keeps the same raw number.
        this.date = new Date(record.time);
        this.timestamp = record.time;
        this.senderName = senderName;
    }
}
