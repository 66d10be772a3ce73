/*
 * Routes one callback value to a ConversationViewModel according to a fixed kind. Kind 0 stores an
 * updated Conversation as the contact. Kind 1 logs, hands a MessageRecord to the activity
 * asynchronously and marks the conversation read. Any other kind forwards a ConnectionState to the
 * activity as a connected flag. The handler is itself a function, so it can be passed wherever an
 * (Any?) -> Unit callback is expected.
 */
package app.conversation

import location.ConnectionState
import operators.AsyncUtils
import logging.Logger
import messaging.MarkAllReadUseCase
import messaging.UserArgs
import model.Conversation
import app.startup.StartupStep
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.data.message.model.MessageRecord

/**
 * Handles conversation events; [kind] selects user update, new message or connection state.
 */
class ConversationEventHandler(
    val owner: ConversationViewModel,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * data must match kind: a Conversation for 0, a MessageRecord for 1, otherwise a
     * ConnectionState.
     */
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val user = data as Conversation
                Logger.log(UpdateDescription(user, 0))
                owner.contact = user
            }

            1 -> {
                val record = data as MessageRecord
                Logger.log(StartupStep.updateMessage)

                // With no view attached the record is not pushed to the screen, but marking the
                // conversation read below still runs.
                owner.view?.let {
                    val activity = it as ConversationActivity
                    AsyncUtils.launch(UpdateMessageAction(activity, record, null))
                }
                (owner.markAllReadUseCase.value as MarkAllReadUseCase).execute(UserArgs(owner.conversationId!!))
            }

            else -> {
                val state = data as ConnectionState
                // Only CONNECTED maps to true; every other state reports false.
                if (state == ConnectionState.CONNECTED) {
                    owner.view?.let { (it as ConversationActivity).onConnectionChanged(true) }
                } else {
                    owner.view?.let { (it as ConversationActivity).onConnectionChanged(false) }
                }
            }
        }
    }
}
