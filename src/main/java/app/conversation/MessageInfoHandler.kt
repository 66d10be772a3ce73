/*
 * Implements the (MessageItem) -> Unit shape of messageInfoListener and launches a dialog showing
 * the record's deliveredTo, using the text "null" when it is absent.
 */
package app.conversation

import operators.AsyncUtils
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import app.conversation.model.MessageItem

class MessageInfoHandler(private val activity: ConversationActivity) : Function1<MessageItem, Unit> {
    override fun invoke(messageItem: MessageItem) {
        val deliveredTo: String = messageItem.record.deliveredTo ?: "null"
        AsyncUtils.launch(ShowDeliveredToDialog(activity, deliveredTo, null))
    }
}
