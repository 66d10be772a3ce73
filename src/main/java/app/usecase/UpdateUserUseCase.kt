/*
 * execute casts its argument to Conversation, so any other value throws. It returns the
 * AccountInfo that the repository's insertUser gives for that user.
 */
package app.usecase

import account.AccountInfo
import app.di.UserRepository
import app.di.UserService
import messaging.BaseUseCase
import model.Conversation

/**
 * Stores a changed user (such as the local user with a new name) in place of the row with its id.
 */
class UpdateUserUseCase(userRepository: UserRepository) : BaseUseCase(userRepository) {
    override fun execute(args: Any?): Any? = update(args as Conversation)

    fun update(user: Conversation): AccountInfo = (repository as UserService).getRepository().insertUser(user)
}
