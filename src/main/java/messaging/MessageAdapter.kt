/*
 * Implements the nine-parameter function type, so an instance can be passed wherever such a row
 * mapper is expected, and each call reuses the service given to the constructor.
 */
package messaging

import com.seldaria.beartoothmkii.data.message.model.MessageRecord

/**
 * Builds a MessageRecord from the nine dbMessage columns, through MessageService.toRecord.
 */
class MessageAdapter(
    private val service: MessageService,
    private val kind: Int,
) : (String, Long, String, String, String, ByteArray, String, Boolean, String) -> MessageRecord {
    /**
     * Every argument goes through unchanged and in the same order, with the stored service passed
     * first.
     */
    override fun invoke(
        uid: String,
        time: Long,
        senderUid: String,
        targetUid: String,
        type: String,
        data: ByteArray,
        state: String,
        isRead: Boolean,
        deliveredTo: String,
    ): MessageRecord = MessageService.toRecord(service, uid, time, senderUid, targetUid, type, data, state, isRead, deliveredTo)
}
