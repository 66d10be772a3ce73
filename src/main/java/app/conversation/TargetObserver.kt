package app.conversation

import app.collect.StateCollector
import app.coroutine.CoroutineUtils
import app.flowbridge.ChannelForwarder
import app.logging.AnalyticsService
import app.query.QueryLambda
import app.usecase.IChatTargetServiceRepository
import messaging.RepositoryRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.y_2

/**
 * Observes the target user of the conversation and collects distinct updates.
 */
class TargetObserver(val owner: ConversationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = this.owner
        val repository = owner.targetService.value as IChatTargetServiceRepository
        // Both conversationId and targetUser must be set before this runs, or !! throws.
        val conversationId = owner.conversationId!!
        val target = owner.targetUser!!
        val targetId = target.id
        val source = repository.source as RepositoryRef
        AnalyticsService.instance.log(ObserveTargetAction)
        // Query kind 1 is keyed by conversation and target ids.
        val query = QueryLambda(1, conversationId, targetId)
        val results = CoroutineUtils.observe(y_2.u(source.driver, query))
        // Consecutive equal results are dropped, so the collector sees only changes. This suspends
        // until the flow ends or the scope is cancelled.
        channelFlow(ChannelForwarder(results, null))
            .distinctUntilChanged()
            .collect(StateCollector(owner, 3))
    }
}
