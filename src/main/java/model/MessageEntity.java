/*
 * Holds one stored message row in final fields that the constructor sets once and nothing changes
 * afterwards.
 */
package model;

/**
 * A row of dbMessage as stored: type and state are the enum names.
 */
public final class MessageEntity {
    public final String uid;
    public final long time;
    public final String senderUid;
    public final String targetUid;
    public final String type;
    /**
     * The constructor keeps the caller's array itself, not a copy, so later writes to that array
     * show through here.
     */
    public final byte[] data;
    public final String state;
    public final boolean isRead;
    public final String deliveredTo;

    public MessageEntity(String uid, long time, String senderUid, String targetUid, String type, byte[] data,
                         String state, boolean isRead, String deliveredTo) {
        this.uid = uid;
        this.time = time;
        this.senderUid = senderUid;
        this.targetUid = targetUid;
        this.type = type;
        this.data = data;
        this.state = state;
        this.isRead = isRead;
        this.deliveredTo = deliveredTo;
    }
}
