/*
 * Location row model that adds no fields and passes all four values unchanged to MessageItem.
 */
package app.conversation.model;

import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

/**
 * A location message row.
 */
public final class GeoMessageItem extends MessageItem {
    public GeoMessageItem(boolean isMine, boolean isBroadcast, MessageRecord record, String senderName) {
        super(isMine, isBroadcast, record, senderName);
    }
}
