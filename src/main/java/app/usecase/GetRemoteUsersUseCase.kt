/*
 * Lists the remote users. execute ignores its argument and calls users. users gives an empty list,
 * not null, when there is no database, so callers can iterate either way.
 */
package app.usecase

import app.database.ConversationFactory
import app.database.ConversationRecordMapper
import app.database.query.RemoteUserQuery
import app.di.UserRepository
import app.di.UserService
import messaging.BaseUseCase
import model.Conversation

/**
 * Gives the stored users other than the local one (the contacts and the broadcast group).
 */
class GetRemoteUsersUseCase(userRepository: UserRepository) : BaseUseCase(userRepository) {
    override fun execute(args: Any?): Any? = users()

    @Suppress("UNCHECKED_CAST")
    fun users(): List<Conversation> {
        val queries = (repository as UserService).getRepository().database ?: return emptyList()
        // The query takes the database's user listeners and driver. The result is cast to
        // List<Conversation> without checking, so an element's type is checked only when it is
        // read.
        return RemoteUserQuery(queries.allUserListeners, queries.driver, ConversationRecordMapper(ConversationFactory.THIRD, 2)).executeList() as List<Conversation>
    }
}
