package app.conversation

import location.ConnectionState
import app.coroutine.CoroutineUtils
import app.logging.AnalyticsService
import app.messaging.HandleMessageTask
import messaging.MarkAllReadUseCase
import messaging.UserArgs
import app.user.UserEntity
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
     * data must match kind: a UserEntity for 0, a MessageRecord for 1, otherwise a
     * ConnectionState.
     */
    override fun invoke(data: Any?) {
        val owner = this.owner
        when (kind) {
            0 -> {
                val user = data as UserEntity
                AnalyticsService.instance.log(UpdateDescription(user, 0))
                owner.currentUser = user
            }

            1 -> {
                val record = data as MessageRecord
                AnalyticsService.instance.log(UpdateMessageAction)

                // The message task is launched only while a view is attached. Marking the
                // conversation read still runs without a view, and it throws if conversationId is
                // null.
                owner.view?.let {
                    val activity = it as ConversationActivity
                    CoroutineUtils.launchTask(HandleMessageTask(activity, record, null))
                }
                (owner.messageRepo.value as MarkAllReadUseCase).execute(UserArgs(owner.conversationId!!))
            }

            else -> {
                val state = data as ConnectionState
                // Every state other than CONNECTED is shown as disconnected.
                if (state == ConnectionState.CONNECTED) {
                    owner.view?.let { (it as ConversationActivity).showConnectionState(true) }
                } else {
                    owner.view?.let { (it as ConversationActivity).showConnectionState(false) }
                }
            }
        }
    }
}
