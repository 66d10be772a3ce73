/*
 * Looks up one user by id. findUser returns null when the repository holds no database. Otherwise
 * it runs the by-key query and returns its single result.
 */
package app.usecase

import app.database.ConversationFactory
import app.database.ConversationRecordMapper
import app.database.UserByKeyQuery
import app.di.UserRepository
import app.di.UserService
import messaging.BaseUseCase
import model.Conversation

/**
 * Finds a stored user (or the broadcast group) by its id; null when there is none.
 */
class FindUserUseCase(userRepository: UserRepository) : BaseUseCase(userRepository) {
    /**
     * args must be a String, and any other value, null included, throws at the cast.
     */
    override fun execute(args: Any?): Any? = findUser(args as String)

    fun findUser(id: String): Conversation? {
        val queries = (repository as UserService).getRepository().database ?: return null
        return UserByKeyQuery(queries, id, ConversationRecordMapper(ConversationFactory.SECOND, 1), 1).executeAsOne() as Conversation?
    }
}
