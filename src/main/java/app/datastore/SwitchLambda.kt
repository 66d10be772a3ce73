/*
 * Maps each numeric id to one behaviour of a shared one-argument function. invoke(Any?) casts its
 * argument to the type that id expects and either returns a value or runs a side effect. Ids 11,
 * 12, 15 and 16 register Koin definitions through invoke(Module), and ids from 20 up reach
 * handleMessage. Both of those methods switch on the same switchId again, so each id must have a
 * matching branch in every method it reaches. The message branches read and change the global
 * state kept on RadioManager, such as contacts, pins, the current user and the notification
 * subject.
 */
package app.datastore

import android.view.View
import android.view.ViewParent
import datastore.PreferencesKey
import androidx.lifecycle.LifecycleOwner
import support.StateSupport
import util.Helpers
import app.conversation.ConversationViewModel
import app.usecase.GetLocalUserUseCase
import app.usecase.FindUserUseCase
import app.usecase.GetRemoteUsersUseCase
import app.usecase.UpdateUserUseCase
import disposables.CompositeDisposable
import app.di.UserRepository
import app.di.UserDao
import logging.Logger
import app.storage.DatabaseHolder
import app.di.UserService
import app.inject.NotificationPayload
import app.messaging.LogStringMessage
import app.messaging.MessageHelper
import app.messaging.RadioManager
import app.messaging.RecordLogMessage
import app.delivery.DeliveryObserver
import app.session.SessionItemEvent
import messaging.FindMessageUseCase
import messaging.GetMessagesUseCase
import messaging.MarkConversationReadUseCase
import messaging.PendingUseCase
import messaging.MarkAllReadUseCase
import messaging.RepositoryHolder
import app.usecase.MessageReceiver
import messaging.MessageRepository
import messaging.MessageService
import messaging.MessageResult
import messaging.SendMessageArgs
import messaging.UidArgs
import messaging.SendMessageUseCase
import com.seldaria.beartoothmkii.data.message.model.Message
import com.seldaria.beartoothmkii.android.R
import com.squareup.sqldelight.db.SqlCursor
import org.koin.core.module.Module
import org.koin.core.definition.Definition
import org.koin.dsl.bind
import app.db.CursorResult
import kotlin.jvm.internal.Lambda
import util.FeedHelpers

/**
 * Shared one-argument lambda; [switchId] selects which behaviour [invoke] runs.
 */
class SwitchLambda(
    @JvmField val switchId: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Each field holds an instance whose switchId equals its number, so callers can reuse one
     * object per behaviour.
     */
    companion object {
        @JvmField val instance0 = SwitchLambda(0)
        @JvmField val instance1 = SwitchLambda(1)
        @JvmField val instance2 = SwitchLambda(2)
        @JvmField val instance3 = SwitchLambda(3)
        @JvmField val instance4 = SwitchLambda(4)
        @JvmField val instance5 = SwitchLambda(5)
        @JvmField val instance6 = SwitchLambda(6)
        @JvmField val instance7 = SwitchLambda(7)
        @JvmField val instance9 = SwitchLambda(9)
        @JvmField val instance10 = SwitchLambda(10)
        @JvmField val instance11 = SwitchLambda(11)
        @JvmField val instance12 = SwitchLambda(12)
        @JvmField val instance13 = SwitchLambda(13)
        @JvmField val instance14 = SwitchLambda(14)
        @JvmField val instance15 = SwitchLambda(15)
        @JvmField val instance16 = SwitchLambda(16)
        @JvmField val instance17 = SwitchLambda(17)
        @JvmField val instance18 = SwitchLambda(18)
        @JvmField val instance19 = SwitchLambda(19)
        @JvmField val instance20 = SwitchLambda(20)
        @JvmField val instance21 = SwitchLambda(21)
        @JvmField val instance22 = SwitchLambda(22)
        @JvmField val instance23 = SwitchLambda(23)
        @JvmField val instance24 = SwitchLambda(24)
        @JvmField val instance25 = SwitchLambda(25)
        @JvmField val instance26 = SwitchLambda(26)
        @JvmField val instance27 = SwitchLambda(27)
        @JvmField val instance28 = SwitchLambda(28)
        @JvmField val instance29 = SwitchLambda(29)
    }

    /** Registers the Koin definitions of the module selected by [switchId]. */
    fun invoke(module: Module) {
        // Only 11, 12 and 15 have their own branch here. Any other id, including 16 when it comes
        // from invoke(Any?), registers the four singletons in the else branch.
        when (switchId) {
            11 -> {
                // As a single, one DatabaseHolder is created and shared by every consumer in the
                // Koin container.
                module.single<DatabaseHolder>(definition = DefinitionFactory.databaseDefinition)
            }

            12 -> {
                // Factories build a new use case on every resolution, so no state is kept between
                // injections.
                module.factory<SendMessageUseCase>(definition = DefinitionFactory.factoryDefinition5)
                module.factory<FindMessageUseCase>(definition = DefinitionFactory.factoryDefinition6)
                module.factory<GetMessagesUseCase>(definition = DefinitionFactory.factoryDefinition7)
                module.factory<MarkAllReadUseCase>(definition = DefinitionFactory.factoryDefinition11)
                module.factory<PendingUseCase>(definition = DefinitionFactory.factoryDefinition12)
                module.factory<RepositoryHolder>(definition = DefinitionFactory.factoryDefinition13)
                module.factory<MarkConversationReadUseCase>(definition = DefinitionFactory.factoryDefinition2)
            }

            15 -> {
                module.factory<GetLocalUserUseCase>(definition = DefinitionFactory.factoryDefinition17)
                module.factory<FindUserUseCase>(definition = DefinitionFactory.factoryDefinition18)
                module.factory<UpdateUserUseCase>(definition = DefinitionFactory.factoryDefinition22)
                module.factory<GetRemoteUsersUseCase>(definition = DefinitionFactory.factoryDefinition25)
                // The chat screen's presenter; each screen gets its own.
                module.factory<ConversationViewModel> { ConversationViewModel() }
            }

            else -> {
                // These are singles, so every use case that asks for them gets the same repository
                // and service objects.
                module.single<MessageRepository>(definition = DefinitionFactory.singleDefinition26)
                module.single<MessageService>(definition = DefinitionFactory.singleDefinition27)
                // bind makes the same UserService instance resolvable as UserRepository, without a
                // second definition.
                module.single<UserService>(definition = DefinitionFactory.singleDefinition28) bind UserRepository::class
                module.single<UserDao>(definition = DefinitionFactory.singleDefinitionDefault)
            }
        }
    }

    /** Registers a DefinitionFactory as the Koin factory of the type it builds. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> Module.factory(definition: DefinitionFactory) =
        factory<T>(definition = definition as Definition<T>)

    /** Registers a DefinitionFactory as the Koin single of the type it builds. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> Module.single(definition: DefinitionFactory) =
        single<T>(definition = definition as Definition<T>)

    /**
     * The argument is cast to the type each id expects, so a mismatched argument throws
     * ClassCastException. Branches without their own return fall through to the Unit at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (switchId) {
            // Returns a new empty list and ignores p1.
            0 -> return emptyList<Any?>()

            1 -> {
                val entry = p1 as Map.Entry<PreferencesKey, Any?>
                // Formats a preference entry as an indented "name = value" line. For example, a
                // key named theme with the value dark gives "  theme = dark".
                return "  ${entry.key.name} = ${entry.value}"
            }

            2 -> return StateSupport.newHandlesVM()

            3 -> {
                val view = p1 as View
                val parent: ViewParent? = view.parent
                // A parent that is not a View, or no parent at all, gives null.
                return parent as? View
            }

            4 -> {
                val view = p1 as View
                // Reads the owner stored under the view-tree lifecycle tag. A missing tag or a
                // value of another type gives null.
                val tag = view.getTag(R.id.view_tree_lifecycle_owner)
                return tag as? LifecycleOwner
            }

            // Identity: returns the argument unchanged.
            5 -> return p1

            6 -> {
                val e = p1 as Throwable
                val thread = Thread.currentThread()
                // The throwable goes to the current thread's handler instead of being thrown here,
                // and invoke then returns Unit.
                thread.uncaughtExceptionHandler.uncaughtException(thread, e)
            }

            // Ids 7 to 10 do nothing and return Unit.
            7 -> {
            }

            8 -> {
            }

            9 -> {
            }

            10 -> {
            }

            11 -> {
                // Passes control to invoke(Module), which switches on the same id to choose the
                // registrations.
                invoke(p1 as Module)
            }

            12 -> {
                invoke(p1 as Module)
            }

            13 -> {
                // Ids 13 and 14 both read column 0 as a Long through readLong.
                return readLong(p1 as SqlCursor)
            }

            14 -> {
                return readLong(p1 as SqlCursor)
            }

            15 -> {
                invoke(p1 as Module)
            }

            16 -> {
                // Id 16 has no branch in invoke(Module), so it registers the else-branch
                // singletons.
                invoke(p1 as Module)
            }

            17 -> {
                // Ids 17 and 18 share nextPartIndex.
                return nextPartIndex(p1 as Int)
            }

            18 -> {
                return nextPartIndex(p1 as Int)
            }

            19 -> {
                // Ids 19, 22, 25 and 28 share the contact check and return a Boolean.
                return hasKnownContact(p1 as Pair<Message, *>)
            }

            20 -> {
                // handleMessage switches on switchId again, so id 20 here runs branch 20 there.
                handleMessage(p1 as Pair<Message, String>)
            }

            21 -> {
                handleMessage(p1 as Pair<Message, String>)
            }

            22 -> {
                return hasKnownContact(p1 as Pair<Message, *>)
            }

            23 -> {
                handleMessage(p1 as Pair<Message, String>)
            }

            24 -> {
                handleMessage(p1 as Pair<Message, String>)
            }

            25 -> {
                return hasKnownContact(p1 as Pair<Message, *>)
            }

            26 -> {
                handleMessage(p1 as Pair<Message, String>)
            }

            27 -> {
                handleMessage(p1 as Pair<Message, String>)
            }

            28 -> {
                return hasKnownContact(p1 as Pair<Message, *>)
            }

            else -> {
                // The else branch covers id 29 and any unlisted id. In handleMessage these land in
                // its else branch.
                handleMessage(p1 as Pair<Message, String>)
            }
        }
        // Side-effect branches return Unit.
        return Unit
    }

    /**
     * True when RadioManager finds a contact for the message's targetUid. The second element of
     * the pair is not read.
     */
    fun hasKnownContact(p1: Pair<Message, *>): Boolean =
        RadioManager.findContactOrCurrent(p1.first.targetUid) != null

    /**
     * With expectedPartCount 3, the results are 0 gives 1, 2 gives 3, and 3 gives null. A null
     * expectedPartCount throws NullPointerException.
     */
    fun nextPartIndex(p1: Int): Int? = if (p1 < RadioManager.expectedPartCount!!) p1 + 1 else null

    /**
     * Throws if cursor is not a CursorResult or if getLong(0) returns null.
     */
    fun readLong(cursor: SqlCursor): Long = (cursor as CursorResult).getLong(0)!!

    /**
     * Ids 20, 23 and 26 and the else branch update the contact from the sender name, sender uid
     * and the pair's String. The !! checks throw before any update if either field is missing.
     */
    fun handleMessage(p1: Pair<Message, String>) {
        when (switchId) {
            20 -> {
                val message = p1.first
                val senderName = message.senderName!!
                val senderUid = message.senderUid!!
                RadioManager.updateContact(senderName, senderUid, p1.second)
            }

            21 -> {
                val message = p1.first
                // messageId and senderName must both be present. The message is looked up by its
                // id, and the result must be a MessageResult or a ClassCastException is thrown
                // before subscribing.
                val messageId = message.messageId!!
                val senderName = message.senderName!!
                Logger.log(ValueProvider(1, messageId, senderName))
                val result = RadioManager.findMessageUseCase.value.execute(UidArgs(messageId))
                val receiver = MessageReceiver(senderName, 3)
                val source = (result as MessageResult).msg
                // The observer pairs a new CompositeDisposable with a receiver built from the
                // sender name.
                val observer = DeliveryObserver(CompositeDisposable(), receiver, null)
                // A throwable from subscribe is handed to FeedHelpers.deliverError with the wrapped observer instead
                // of leaving this branch directly.
                try {
                    source.subscribe(observer)
                } catch (e: Throwable) {
                    FeedHelpers.deliverError(observer::onError, e)
                }
            }

            23 -> {
                val message = p1.first
                val senderName = message.senderName!!
                val senderUid = message.senderUid!!
                RadioManager.updateContact(senderName, senderUid, p1.second)
            }

            24 -> {
                // Only the Message is processed, and the String half of the pair is ignored.
                RadioManager.processChatMessage(p1.first)
            }

            26 -> {
                val message = p1.first
                val senderName = message.senderName!!
                val senderUid = message.senderUid!!
                RadioManager.updateContact(senderName, senderUid, p1.second)
            }

            27 -> {
                val message = p1.first
                // The greeting is processed before the sender check, so it runs even for messages
                // from the local user.
                RadioManager.processChatMessage(RadioManager.greetingMessage)
                val senderUid = message.senderUid!!
                // currentUser must be set, otherwise a NullPointerException is thrown after the
                // greeting has already been processed.
                val localUser = RadioManager.currentUser!!
                // Messages sent by the local user are not handled here
                if (localUser.id != senderUid) {
                    // geo must be non-null. It is parsed, then passed unchanged into the location
                    // record together with the message id, sender and target.
                    val geo = message.geo!!
                    FeedHelpers.parseLocation(geo)
                    val messageId = message.messageId!!
                    val recordSenderUid = message.senderUid!!
                    val record = Helpers.locationRecord(messageId, recordSenderUid, message.targetUid, geo)
                    val vault = RadioManager.vault
                    // The pin, send and notify steps are skipped only when the vault's IS_SERVER
                    // flag is true. A null vault, or a flag that is not true, counts as not a
                    // server.
                    if (vault?.bool("IS_SERVER") != true) {
                        val sessions = RadioManager.pins
                        // Removing the first pin for this sender before adding the new one keeps
                        // one entry per sender, as long as pins held no duplicates beforehand.
                        val existing = sessions.firstOrNull { it.userId == recordSenderUid }
                        val senderName = message.senderName!!
                        val displayItem = MessageHelper.toDisplayItem(record, senderName)
                        if (existing != null) {
                            sessions.remove(existing)
                        }
                        // Subscribers to pinEvents get the new item before it is added to
                        // pins.
                        RadioManager.pinEvents.onNext(displayItem)
                        sessions.add(displayItem)
                        // The record is sent, logged and processed only after the pin list is
                        // updated.
                        RadioManager.sendMessageUseCase.sendMessage(SendMessageArgs(record))
                        Logger.log(SessionItemEvent(9, displayItem))
                        Logger.log(RecordLogMessage(record, 1))
                        RadioManager.processRecord(record)
                        // Broadcast targets get a GRP_MSG notification and other targets get
                        // USER_MSG. A null notification is not emitted in either case.
                        val isBroadcast = MessageHelper.isBtrBroadcast(record.targetUid)
                        val subject = RadioManager.notificationSubject
                        if (isBroadcast) {
                            RadioManager.buildNotification(record, NotificationPayload.GRP_MSG)?.let { subject.onNext(it) }
                            return
                        }
                        val push = RadioManager.buildNotification(record, NotificationPayload.USER_MSG)
                        if (push != null) {
                            subject.onNext(push)
                        }
                        // Both notification paths end here, so nothing after the server check runs
                        // for them.
                        return
                    }
                }
            }

            else -> {
                // Logs setup finished before updating the contact the same way as ids 20, 23 and
                // 26.
                Logger.log(LogStringMessage.SETUP_FINISHED)
                val message = p1.first
                val senderName = message.senderName!!
                val senderUid = message.senderUid!!
                RadioManager.updateContact(senderName, senderUid, p1.second)
            }
        }
    }
}
