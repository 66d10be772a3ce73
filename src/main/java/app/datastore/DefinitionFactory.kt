/*
 * Builds objects for a dependency container from one class, where the integer kind picks the
 * branch that invoke runs. Most kinds resolve a repository or Context from the Koin Scope passed
 * as the first argument and wrap it in a new use case or holder. Kind 0 instead fails a pending
 * update message. The companion object keeps one preallocated instance per kind, so callers choose
 * behavior by picking a field.
 */
package app.datastore

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.db.SqlDatabase
import app.usecase.GetLocalUserUseCase
import app.usecase.FindUserUseCase
import app.usecase.GetRemoteUsersUseCase
import app.usecase.UpdateUserUseCase
import app.database.AppDatabase
import app.di.UserRepository
import app.di.UserDao
import app.di.UserService
import app.storage.DatabaseHolder
import java.util.concurrent.CancellationException
import messaging.GetMessagesUseCase
import messaging.MarkAllReadUseCase
import messaging.MarkConversationReadUseCase
import messaging.MessageRepository
import messaging.MessageRepositoryImpl
import messaging.MessageService
import messaging.PendingUseCase
import messaging.RepositoryHolder
import messaging.SendMessageUseCase
import messaging.FindMessageUseCase
import org.koin.core.scope.Scope

/**
 * One instance works as a two-argument function. Kinds 1 to 25 cast the first argument to Scope
 * and kind 0 casts it to StoreMessage, and a wrong type throws ClassCastException; the second
 * argument is read only by kind 0.
 */
class DefinitionFactory(private val kind: Int) : (Any?, Any?) -> Any? {

    override operator fun invoke(
        calledOnObject: Any?,
        message: Any?
    ): Any? = when (kind) {
        // Only an UpdateMessage carries `ack` to complete. Any other message is left untouched, and the
        // branch always returns Unit.
        0 -> {
            // Both casts run before the type test, so a first argument that is not a StoreMessage
            // throws, while a null second argument passes the nullable cast.
            calledOnObject as StoreMessage
            message as Throwable?
            if (calledOnObject is UpdateMessage) {
                // A null throwable still completes `ack` exceptionally, with a CancellationException
                // in its place, so `ack` never stays pending here.
                calledOnObject.ack.completeExceptionally(
                    message ?:
                    CancellationException(
                        "DataStore scope was cancelled before updateData could complete")
                )
            }
            Unit
        }
        1 -> {
            calledOnObject as Scope
            val androidContext = calledOnObject.get<Context>()
            val callback = SqlDatabase.Callback()
            val openHelper = FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(androidContext).name("seldaria.db").callback(callback).build()
            )
            val driver = SqlDatabase(openHelper, null, 20)
            // Each call of this branch builds a fresh open helper, driver, AppDatabase and
            // DatabaseHolder.
            DatabaseHolder(AppDatabase(driver))
        }
        // Each message branch resolves the MessageRepository from the scope at call time, so every
        // invocation returns a new object around whatever repository the scope supplies.
        2 -> MarkConversationReadUseCase(
            (calledOnObject as Scope).get<MessageRepository>()
        )
        5 -> SendMessageUseCase(
            (calledOnObject as Scope).get<MessageRepository>()
        )
        6 -> FindMessageUseCase(
            (calledOnObject as Scope).get<MessageRepository>()
        )
        7 -> GetMessagesUseCase(
            (calledOnObject as Scope).get<MessageRepository>()
        )
        11 -> MarkAllReadUseCase(
            (calledOnObject as Scope).get<MessageRepository>()
        )
        12 -> PendingUseCase(
            (calledOnObject as Scope).get<MessageRepository>()
        )
        13 -> RepositoryHolder(
            (calledOnObject as Scope).get<MessageRepository>()
        )
        // Kinds 14 to 25 follow the same pattern with UserRepository.
        17 -> GetLocalUserUseCase(userRepository = (calledOnObject as Scope).get<UserRepository>())
        18 -> FindUserUseCase(userRepository = (calledOnObject as Scope).get<UserRepository>())
        22 -> UpdateUserUseCase(userRepository = (calledOnObject as Scope).get<UserRepository>())
        25 -> GetRemoteUsersUseCase(userRepository = (calledOnObject as Scope).get<UserRepository>())
        // Kinds 26 to 28 and the else branch ignore both arguments; else builds a UserDao for
        // every kind without a branch, such as 29, 3 or 14.
        26 -> MessageRepositoryImpl()
        27 -> MessageService()
        28 -> UserService()
        else -> UserDao()
    }

    companion object {
        /**
         * Each field is the single shared instance for its kind, exposed to Java callers as a
         * plain static field through JvmField.
         */
        @JvmField val cancelHandler = DefinitionFactory(0)
        @JvmField val databaseDefinition = DefinitionFactory(1)
        @JvmField val factoryDefinition2 = DefinitionFactory(2)
        @JvmField val factoryDefinition5 = DefinitionFactory(5)
        @JvmField val factoryDefinition6 = DefinitionFactory(6)
        @JvmField val factoryDefinition7 = DefinitionFactory(7)
        @JvmField val factoryDefinition11 = DefinitionFactory(11)
        @JvmField val factoryDefinition12 = DefinitionFactory(12)
        @JvmField val factoryDefinition13 = DefinitionFactory(13)
        @JvmField val factoryDefinition17 = DefinitionFactory(17)
        @JvmField val factoryDefinition18 = DefinitionFactory(18)
        @JvmField val factoryDefinition22 = DefinitionFactory(22)
        @JvmField val factoryDefinition25 = DefinitionFactory(25)
        @JvmField val singleDefinition26 = DefinitionFactory(26)
        @JvmField val singleDefinition27 = DefinitionFactory(27)
        @JvmField val singleDefinition28 = DefinitionFactory(28)
        @JvmField val singleDefinitionDefault = DefinitionFactory(29)

    }
}
