/*
 * Runs the stored-user query once and emits the resulting list through an EventFlowCollector bound
 * to the presenter. It does not keep watching the database, unlike AppState.Users.eventFlow, which
 * re-reads on each emission.
 */
package app.users

import app.database.ConversationFactory
import app.database.ConversationRecordMapper
import app.database.query.RemoteUserQuery
import app.datastore.EventFlowCollector
import app.messaging.RadioManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the stored users other than the local one (the broadcast group among them) and hands
 * them to the presenter's user list.
 */
class UsersRefreshTask(
    private val presenter: UsersPresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val queries = RadioManager.dataService.value.getRepository().database
        // The same query and row mapper as AppState.Users, so both paths produce lists of the same
        // shape.
        val users = RemoteUserQuery(queries.allUserListeners, queries.driver, ConversationRecordMapper(ConversationFactory.THIRD, 2)).executeList()
        EventFlowCollector(presenter, 4).emit(users)
    }
}
