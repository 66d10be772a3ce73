package app.inject

import messaging.FindMessageUseCase
import messaging.GetMessagesUseCase
import messaging.MarkAllReadUseCase
import messaging.MarkConversationReadUseCase
import messaging.MessageService
import messaging.PendingUseCase
import messaging.RepositoryHolder
import messaging.SendMessageUseCase

import app.usecase.GetLocalUserUseCase
import app.conversation.ConversationViewModel
import app.usecase.FindUserUseCase
import app.usecase.GetRemoteUsersUseCase
import app.usecase.UpdateUserUseCase

import app.storage.DatabaseHolder

import app.di.UserDao

import app.common.CodeHelpers

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Koin lookup of the dependency selected by [reference]. The component's own
 * scope is used when it is a [KoinScopeComponent].
 */
class ServiceLocator(private val component: KoinComponent, private val reference: Int): () -> Any? {

    override fun invoke(): Any? {
        // A scope component resolves from its own scope so its scoped definitions are found. Any
        // other component goes through CodeHelpers.rootScope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> CodeHelpers.rootScope(component)
        }
        // Several references share a class: 1, 5, 24 and 27 give GetLocalUserUseCase, 22 and 28
        // UpdateUserUseCase, 10, 11 and 12 RepositoryHolder. Each call is a fresh Koin lookup, so whether
        // the same instance comes back depends on how the class is defined.
        return when (reference) {
            28 -> scope.get(UpdateUserUseCase::class, null, null)
            27 -> scope.get(GetLocalUserUseCase::class, null, null)
            25 -> scope.get(PendingUseCase::class, null, null)
            24 -> scope.get(GetLocalUserUseCase::class, null, null)
            22 -> scope.get(UpdateUserUseCase::class, null, null)
            21 -> scope.get(SendMessageUseCase::class, null, null)
            19 -> scope.get(FindUserUseCase::class, null, null)
            18 -> scope.get(FindMessageUseCase::class, null, null)
            17 -> scope.get(DatabaseHolder::class, null, null)
            16 -> scope.get(UserDao::class, null, null)
            15 -> scope.get(DatabaseHolder::class, null, null)
            14 -> scope.get(MessageService::class, null, null)
            13 -> scope.get(MarkAllReadUseCase::class, null, null)
            12 -> scope.get(RepositoryHolder::class, null, null)
            11 -> scope.get(RepositoryHolder::class, null, null)
            10 -> scope.get(RepositoryHolder::class, null, null)
            9 -> scope.get(GetMessagesUseCase::class, null, null)
            8 -> scope.get(FindUserUseCase::class, null, null)
            7 -> scope.get(GetRemoteUsersUseCase::class, null, null)
            6 -> scope.get(SendMessageUseCase::class, null, null)
            5 -> scope.get(GetLocalUserUseCase::class, null, null)
            4 -> scope.get(MarkConversationReadUseCase::class, null, null)
            1 -> scope.get(GetLocalUserUseCase::class, null, null)
            // Any reference outside 0..28 falls through to the same lookup as 0.
            0 -> scope.get(ConversationViewModel::class, null, null)
            else -> scope.get(ConversationViewModel::class, null, null)
        }
    }
}
