package app.database

import app.inject.NotificationPayload
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import model.Conversation

/**
 * A received message that may be shown as a system notification.
 */
class Notification(val content: Content) {
    /** [user] is the chat the message belongs to: its sender, or the broadcast group. */
    class Content(val type: NotificationPayload, val user: Conversation?, val record: MessageRecord)
}
