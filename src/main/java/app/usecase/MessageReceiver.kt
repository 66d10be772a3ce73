/*
 * Marks an acknowledged message as delivered. It copies the found record, keeping uid, time,
 * sender, target, type, data and read flag, and sets the new state and deliveredTo. The copy then
 * goes to RadioManager's sendMessageUseCase.
 */
package app.usecase

import app.messaging.RadioManager
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import enums.MessageState
import messaging.SendMessageArgs

/**
 * Takes the found record of an acknowledged message: stores it again as delivered (COMPLETE), with
 * [name], the acknowledging user, added to its comma-separated deliveredTo.
 */
class MessageReceiver(val name: String, val kind: Int) : (MessageRecord) -> Unit {
    override fun invoke(record: MessageRecord) {
        // For example, deliveredTo "A" with name "B" gives "A,B". There is no check for
        // duplicates, so a name already listed is appended again.
        val deliveredTo = if (record.deliveredTo.isEmpty()) name else record.deliveredTo + "," + name
        val delivered = MessageRecord(record.uid, record.time, record.senderUid, record.targetUid, record.type, record.data,
            MessageState.COMPLETE, record.isRead, deliveredTo, 0)
        RadioManager.sendMessageUseCase.sendMessage(SendMessageArgs(delivered))
    }
}
