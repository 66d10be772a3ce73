/*
 * Handles clicks on the conversation screen: kind 0 sends the typed text and any other kind sends
 * the last known location. Both paths build a MessageRecord with a fresh id and UTC millis and
 * hand it to sendMessageUseCase. They then build a Message with the same uid, encode it with
 * ProtoBuf, wrap it in a RadioPacket with default addresses and send it through RadioManager. Both
 * rely on presenter.contact and currentUser being set, and each !! throws NullPointerException if
 * they are not.
 */
package app.conversation

import messaging.SendMessageArgs
import android.view.View
import util.Helpers
import operators.AsyncUtils
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.data.message.model.Message
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import java.time.Clock
import java.util.UUID
import util.FeedHelpers
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import logging.Logger
import enums.MessageState
import enums.MessageType
import packet.Address64
import packet.Address16
import packet.RadioPacket
import app.messaging.MessageLogMessage
import app.messaging.TransmitLogMessage
import app.messaging.LogStringMessage
import app.messaging.RadioManager

/**
 * kind is fixed at construction, and only 0 selects the text path.
 */
class MessageClickListener(val activity: ConversationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            // Send the typed text
            0 -> {
                val presenter = activity.presenter
                val binding = activity.binding
                val text = binding.textInput.text.toString()
                val contact = presenter.contact!!
                val radioManager = presenter.radioManager
                // The id is the random UUID's Int hash in decimal with the minus sign removed, so
                // a hash of -12345 and one of 12345 both give "12345".
                val messageId = UUID.randomUUID().hashCode().toString().replace("-", "")
                val timestamp = Clock.systemUTC().millis()
                val sender = radioManager.currentUser!!.id
                val recipient = contact.id
                val messageType = MessageType.TEXT
                val data = text.toByteArray()
                // The record is created in the SENT state before the packet is transmitted.
                val messageRecord = MessageRecord(messageId, timestamp, sender, recipient, messageType, data, MessageState.SENT, true, "", 0)
                RadioManager.sendMessageUseCase.sendMessage(SendMessageArgs(messageRecord))
                // Reusing messageRecord.uid makes the stored record and the sent payload carry the
                // same id.
                val message = Message(radioManager.currentUser!!.name, messageRecord.uid, radioManager.currentUser!!.id, contact.id, messageType, text, null, null, null, null, 0)
                // The text travels as a string in the Message while the record stores it as bytes,
                // and the generated serializer encodes it as ProtoBuf.
                val payload = ProtoBuf.encodeToByteArray(Message.`$serializer`.INSTANCE, message)
                Logger.debug(MessageLogMessage(message, 5))
                // Only the payload changes between sends, because the addresses are defaults and
                // the numeric fields are zero.
                val radioPacket = RadioPacket(0, Address64.DEFAULT, Address16.DEFAULT, 0, 0, payload)
                RadioManager.send(radioPacket)
                // Clearing starts only after the send calls return, so an exception while sending
                // leaves the typed text in place.
                AsyncUtils.launch(ClearInputAction(activity, null))
            }
            // Send the last known location
            else -> {
                val presenter = activity.presenter
                val contact = presenter.contact!!
                val radioManager = presenter.radioManager
                // Logged before the location check, so it appears even when nothing is sent.
                Logger.debug(UpdateDescription(contact, 1))
                // Without a known location the click does nothing further, and no record or packet
                // is created.
                if (RadioManager.lastLocation == null) return
                val messageId = UUID.randomUUID().hashCode().toString().replace("-", "")
                val timestamp = Clock.systemUTC().millis()
                val sender = radioManager.currentUser!!.id
                val recipient = contact.id
                val messageType = MessageType.GEO
                val geoPayload = FeedHelpers.locationPayload(RadioManager.lastLocation!!)
                val messageRecord = MessageRecord(messageId, timestamp, sender, recipient, messageType, geoPayload, MessageState.SENT, true, "", 0)
                RadioManager.sendMessageUseCase.sendMessage(SendMessageArgs(messageRecord))
                // The text slot is null and the location payload takes the next one.
                val message = Message(radioManager.currentUser!!.name, messageRecord.uid, radioManager.currentUser!!.id, contact.id, messageType, null, FeedHelpers.locationPayload(RadioManager.lastLocation!!), null, null, null, 0)
                val payload = ProtoBuf.encodeToByteArray(Message.`$serializer`.INSTANCE, message)
                val radioPacket = RadioPacket(0, Address64.DEFAULT, Address16.DEFAULT, 0, 0, payload)
                Logger.debug(LogStringMessage.SENDING_LOC)
                Logger.debug(TransmitLogMessage(radioPacket, 0))
                RadioManager.send(radioPacket)
            }
        }
    }
}
