/*
 * Holds the state of one open conversation: its id, the contact, the local user and the attached
 * view. It also holds a set of lazily resolved dependencies, each produced by a ServiceLocator
 * keyed by a number. Handlers and observers in the package read and write these fields directly,
 * so conversationId and localUser must be set before any call that uses them. release stops
 * background work, tells the view the conversation closed and clears the view reference.
 */
package app.conversation

import app.inject.ServiceLocator
import disposables.CompositeDisposable
import app.messaging.RadioManager
import messaging.MarkConversationReadUseCase
import messaging.SenderTargetArgs
import model.Conversation
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * ViewModel for message thread UI.
 * Thin coordinator delegating domain logic to repositories and services.
 */
class ConversationViewModel : KoinComponent {

    var view: ConversationView? = null

    var conversationId: String? = null

    var contact: Conversation? = null
    var localUser: Conversation? = null

    /**
     * Each lazy resolves on its first .value read using Koin's default thread-safety mode, so
     * constructing the view model does not build these dependencies.
     */
    val chatViewModel = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 5))

    init {
        lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 6))
    }

    val searchViewModel = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 7))
    val loginViewModel = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 8))
    val getMessagesUseCase = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 9))
    val groupRepo = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 10))
    val chatRepo = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 11))
    val targetRepo = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 12))
    val markAllReadUseCase = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 13))
    val markConversationReadUseCase = lazy(KoinPlatformTools.defaultLazyMode(), ServiceLocator(this, 4))
    val radioManager = RadioManager
    /**
     * Coroutines launched here run on the IO dispatcher; release cancels their children but leaves
     * the scope itself active.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    init {
        ArrayList<Any>()
    }

    val disposables = CompositeDisposable()
    var active = true

    /**
     * Returns null when the radio manager finds neither a contact nor the current user for the id.
     */
    fun findUserName(id: String): String? {
        val user = radioManager.findContactOrCurrent(id)
        return user?.name
    }

    /**
     * Needs conversationId and localUser to be set, or !! throws.
     */
    fun notifyTargetChanged() {
        (markConversationReadUseCase.value as MarkConversationReadUseCase).execute(SenderTargetArgs(conversationId!!, localUser!!.id))
    }

    fun release() {
        // Background jobs and subscriptions are stopped before the view is notified and then
        // detached.
        scope.coroutineContext.cancelChildren()
        disposables.dispose()

        view?.let {
            val id = conversationId!!
            // An id such as "btr-broadcast-1" gives isBroadcast true; the check is case-sensitive
            // because ignoreCase is false.
            val isBroadcast = conversationId!!.startsWith("btr-broadcast", false)
            (it as ConversationActivity).updateConversationState(
                id,
                true,
                isBroadcast
            )
        }
        view = null
    }
}
