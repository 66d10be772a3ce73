package app.conversation

import messaging.SendMessageArgs
import android.view.View
import androidx.transition.f0_2
import operators.AsyncUtils
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.data.message.model.Message
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import java.time.Clock
import java.util.UUID
import app.internal.y_2
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import logging.Logger
import enums.MessageState
import enums.MessageType
import packet.PacketChannel
import packet.PacketPriority
import packet.RadioPacket
import app.messaging.MessageLogMessage
import app.messaging.TransmitLogMessage
import app.messaging.LogStringMessage
import app.messaging.RadioManager

/**
 * Kind 0 sends the typed text. Every other kind sends the last known location.
 */
class MessageClickListener(val activity: ConversationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            // Send the typed text
            0 -> {
                val messageItem = activity.presenter
                val messageActivity = activity.binding
                val editText = messageActivity.textInput.text.toString()
                // Throws NullPointerException if the presenter has no contact.
                val contact = messageItem.currentUser!!
                val device = messageItem.radioManager
                // The id is the UUID's Int hash in decimal with the minus sign removed, so it has
                // at most 10 digits. For example, -1234567 becomes "1234567". A hash and its
                // negative therefore give the same id.
                val messageId = UUID.randomUUID().hashCode().toString().replace("-", "")
                val timestamp = Clock.systemUTC().millis()
                val sender = device.currentUser!!.id
                val recipient = contact.id
                val messageType = MessageType.TEXT
                val sentAt = editText.toByteArray()
                // The record is stored locally with status SENT before RadioManager.send runs.
                val messageRecord = MessageRecord(messageId, timestamp, sender, recipient, messageType, sentAt, MessageState.SENT, true, "", 0)
                RadioManager.chatService.sendMessage(SendMessageArgs(messageRecord))
                val messageRepository = Logger
                // Reusing messageRecord.id makes the stored record and the sent payload carry the
                // same id.
                val message = Message(device.currentUser!!.name, messageRecord.uid, device.currentUser!!.id, contact.id, messageType, editText, null, null, null, null, 0)
                val payload = ProtoBuf.encodeToByteArray(Message.`$serializer`.INSTANCE, message)
                messageRepository.debug(MessageLogMessage(message, 5))
                val streamData = RadioPacket(0, PacketChannel.DEFAULT, PacketPriority.DEFAULT, 0, 0, payload)
                RadioManager.send(streamData)
                // This task is launched only after RadioManager.send has returned.
                val messageText = ClearInputAction(activity, null)
                AsyncUtils.launch(messageText)
            }
            // Send the last known location
            else -> {
                val messageItem = activity.presenter
                val contact = messageItem.currentUser!!
                val device = messageItem.radioManager
                val messageRepository = Logger
                val chatStream = UpdateDescription(contact, 1)
                messageRepository.debug(chatStream)
                // Without a last location, nothing is stored or sent; only the contact log above
                // is written.
                if (RadioManager.lastLocation == null) return
                val messageId = UUID.randomUUID().hashCode().toString().replace("-", "")
                val timestamp = Clock.systemUTC().millis()
                val sender = device.currentUser!!.id
                val recipient = contact.id
                val messageType = MessageType.GEO
                val geoPayload = y_2.t(RadioManager.lastLocation!!)
                val messageRecord = MessageRecord(messageId, timestamp, sender, recipient, messageType, geoPayload, MessageState.SENT, true, "", 0)
                RadioManager.chatService.sendMessage(SendMessageArgs(messageRecord))
                // The location is converted again here for geoData, separately from geoPayload.
                val message = Message(device.currentUser!!.name, messageRecord.uid, device.currentUser!!.id, contact.id, messageType, null, y_2.t(RadioManager.lastLocation!!), null, null, null, 0)
                val payload = ProtoBuf.encodeToByteArray(Message.`$serializer`.INSTANCE, message)
                val streamData = RadioPacket(0, PacketChannel.DEFAULT, PacketPriority.DEFAULT, 0, 0, payload)
                // This path logs the built packet, while the text path logs the Message.
                messageRepository.debug(LogStringMessage.SENDING_LOC)
                messageRepository.debug(TransmitLogMessage(streamData, 0))
                RadioManager.send(streamData)
            }
        }
    }
}
