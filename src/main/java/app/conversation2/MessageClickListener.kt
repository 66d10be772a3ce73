package app.conversation2

import actions.InsertMessage
import android.view.View
import androidx.transition.f0_2
import async.Launcher
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.data.message.model.Message
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import java.time.Clock
import java.util.UUID
import kotlin.jvm.internal.y_2
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import logs.Loggers
import messaging.MessageStatus
import messaging.MessageType
import packet.PacketChannel
import packet.PacketPriority
import packet.RadioPacket
import presenter.ContactLog
import radio.MessageLog
import radio.PacketLog
import radio.RadioLogMessages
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
                val editText = messageActivity.messageInput.text.toString()
                // Throws NullPointerException if the presenter has no contact.
                val contact = messageItem.contact!!
                val device = messageItem.radioManager
                // The id is the UUID's Int hash in decimal with the minus sign removed, so it has
                // at most 10 digits. For example, -1234567 becomes "1234567". A hash and its
                // negative therefore give the same id.
                val messageId = UUID.randomUUID().hashCode().toString().replace("-", "")
                val timestamp = kotlinx.datetime.Instant(Clock.systemUTC().instant()).a()
                val sender = device.localUser().id
                val recipient = contact.id
                val messageType = MessageType.TEXT
                val sentAt = f0_2.j(editText)
                // The record is stored locally with status SENT before RadioManager.send runs.
                val messageRecord = MessageRecord(messageId, timestamp, sender, recipient, messageType, sentAt, MessageStatus.SENT, true)
                RadioManager.messageStore().dispatch(InsertMessage(messageRecord))
                val messageRepository = Loggers.app
                messageRepository.debug(RadioLogMessages.sendingText)
                // Reusing messageRecord.id makes the stored record and the sent payload carry the
                // same id.
                val message = Message(device.localUser().name, messageRecord.id, device.localUser().id, contact.id, messageType, editText)
                val payload = ProtoBuf.encodeToByteArray(message)
                messageRepository.debug(MessageLog(message, 5))
                val streamData = RadioPacket(0, PacketChannel.DEFAULT, PacketPriority.DEFAULT, 0, 0, payload)
                RadioManager.send(streamData)
                // This task is launched only after RadioManager.send has returned.
                val messageText = SendCompletionTask(activity, null)
                Launcher.launch(messageText)
            }
            // Send the last known location
            else -> {
                val messageItem = activity.presenter
                val contact = messageItem.contact!!
                val device = messageItem.radioManager
                val messageRepository = Loggers.app
                val chatStream = ContactLog(contact, 1)
                messageRepository.debug(chatStream)
                // Without a last location, nothing is stored or sent; only the contact log above
                // is written.
                if (RadioManager.lastLocation == null) return
                val messageId = UUID.randomUUID().hashCode().toString().replace("-", "")
                val timestamp = kotlinx.datetime.Instant(Clock.systemUTC().instant()).a()
                val sender = device.localUser().id
                val recipient = contact.id
                val messageType = MessageType.GEO
                val geoPayload = y_2.t(RadioManager.lastLocation!!)
                val messageRecord = MessageRecord(messageId, timestamp, sender, recipient, messageType, geoPayload, MessageStatus.SENT, true)
                RadioManager.messageStore().dispatch(InsertMessage(messageRecord))
                // The location is converted again here for geoData, separately from geoPayload.
                val message = Message(device.localUser().name, messageRecord.id, device.localUser().id, contact.id, messageType, geoData = y_2.t(RadioManager.lastLocation!!))
                val payload = ProtoBuf.encodeToByteArray(message)
                val streamData = RadioPacket(0, PacketChannel.DEFAULT, PacketPriority.DEFAULT, 0, 0, payload)
                // This path logs the built packet, while the text path logs the Message.
                messageRepository.debug(RadioLogMessages.sendingLocation)
                messageRepository.debug(PacketLog(streamData, 0))
                RadioManager.send(streamData)
            }
        }
    }
}
