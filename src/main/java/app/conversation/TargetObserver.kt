/*
 * Observes message updates for one conversation and its local user. It turns the repository's
 * messageUpdates into a flow and keeps only the records that a CallbackDispatcher, built from the
 * conversation id and target id, accepts. Consecutive duplicates are dropped, and the remaining
 * records go to an EventFlowCollector for the view model. invoke suspends while collecting, so it
 * returns only when the flow ends or its coroutine is cancelled.
 */
package app.conversation

import app.datastore.EventFlowCollector
import operators.AsyncUtils
import logging.Logger
import app.messaging.CallbackDispatcher
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import kotlinx.coroutines.flow.filter
import messaging.MessageRepositoryImpl
import messaging.RepositoryHolder
import app.startup.StartupStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import util.FeedHelpers

/**
 * Observes the target user of the conversation and collects distinct updates.
 */
class TargetObserver(val owner: ConversationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = this.owner
        val repository = owner.targetRepo.value as RepositoryHolder
        // Both conversationId and localUser must be set before this runs, or !! throws.
        val conversationId = owner.conversationId!!
        val target = owner.localUser!!
        val targetId = target.id
        val source = repository.repository as MessageRepositoryImpl
        Logger.log(StartupStep.observeTargetMessages)
        val query = CallbackDispatcher(1, conversationId, targetId)
        // Only an explicit true passes, so a query result of null counts as a rejection.
        val results = AsyncUtils.toFlow<MessageRecord>(source.messageUpdates).filter { query(it) == true }
        channelFlow { results.collect { send(it) } }
            .distinctUntilChanged()
            .collect(EventFlowCollector(owner, 3))
    }
}
