/*
 * Reads the local user. execute ignores its argument and calls localUser. localUser gives null
 * when the repository has no database; otherwise it runs the local-user query and returns its
 * single row, mapped to a Conversation.
 */
package app.usecase

import app.database.ConversationFactory
import app.database.ConversationRecordMapper
import app.database.LocalUserQuery
import app.di.UserRepository
import app.di.UserService
import messaging.BaseUseCase
import model.Conversation

/**
 * Gives the local user (the stored user marked isLocal), or null before the name dialog has stored
 * one.
 */
class GetLocalUserUseCase(userRepository: UserRepository) : BaseUseCase(userRepository) {
    override fun execute(args: Any?): Any? = localUser()

    fun localUser(): Conversation? {
        val queries = (repository as UserService).getRepository().database ?: return null
        return LocalUserQuery(queries, ConversationRecordMapper(ConversationFactory.FIRST, 0)).executeAsOne() as Conversation?
    }
}
