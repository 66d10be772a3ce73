/*
 * Builds log text about a Message only when invoked, relying on its string form; kinds 3 and 4
 * print the same sender and message ids, and any other kind reports a text send.
 */
package app.messaging

import com.seldaria.beartoothmkii.data.message.model.Message

class MessageLogMessage(
    private val message: Message,
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "receiving pic from ${message.senderName}"
        1 -> "processing new msg $message"
        2 -> "sending loc $message"
        3 -> "sendAckForPic ${message.senderUid}, ${message.messageId}"
        4 -> "sendAckForPic ${message.senderUid}, ${message.messageId}"
        else -> "send text msg $message"
    }
}
