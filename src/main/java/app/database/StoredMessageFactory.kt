/*
 * Builds a MessageEntity from nine column values. Its function type matches the factory parameter
 * of MessageRecordMapper, so an instance can be passed there directly.
 */
package app.database

import model.MessageEntity

class StoredMessageFactory(
    private val kind: Int,
) : (String, Long, String, String, String, ByteArray, String, Boolean, String) -> MessageEntity {
    override fun invoke(
        uid: String,
        time: Long,
        senderUid: String,
        targetUid: String,
        type: String,
        data: ByteArray,
        state: String,
        delivered: Boolean,
        deliveredTo: String,
    ): MessageEntity = createMessage(uid, time, senderUid, targetUid, type, data, state, delivered, deliveredTo)

    /**
     * Every branch passes the nine arguments unchanged and in the same order, so the resulting
     * MessageEntity does not depend on kind.
     */
    fun createMessage(
        uid: String,
        time: Long,
        senderUid: String,
        targetUid: String,
        type: String,
        data: ByteArray,
        state: String,
        delivered: Boolean,
        deliveredTo: String,
    ): MessageEntity = when (kind) {
        0 -> MessageEntity(uid, time, senderUid, targetUid, type, data, state, delivered, deliveredTo)
        1 -> MessageEntity(uid, time, senderUid, targetUid, type, data, state, delivered, deliveredTo)
        else -> MessageEntity(uid, time, senderUid, targetUid, type, data, state, delivered, deliveredTo)
    }

    companion object {
        @JvmField val FIRST = StoredMessageFactory(0)
        @JvmField val SECOND = StoredMessageFactory(1)
        @JvmField val THIRD = StoredMessageFactory(2)
    }
}
