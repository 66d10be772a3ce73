package app.messaging

import androidx.concurrent.futures.CallbackToFutureAdapter
import logging.Logger
import app.map.UpdateContactStateJob
import model.Conversation
import operators.AsyncUtils
import app.users.UnreadCountLogger
import app.users.UsersPresenter
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/**
 * Behaviour is picked by kind, and target and payload are cast to a different type for each kind,
 * so a mismatched combination throws ClassCastException when invoked.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any,
    val payload: Any
) : (Any?) -> Any {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any =
        when (kind) {
            // Completes the future adapter from a finished Deferred: a null throwable means
            // success, a CancellationException cancels it, and any other throwable fails it.
            0 -> { // Function1<Throwable?, Unit>
                val throwable = p1 as Throwable?
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        val completer = target as CallbackToFutureAdapter.Completer<Any?>
                        completer.setCancelled()
                    } else {
                        val completer = target as CallbackToFutureAdapter.Completer<Any?>
                        completer.setException(throwable)
                    }
                } else {
                    val completer = target as CallbackToFutureAdapter.Completer<Any?>
                    // getCompleted is reached only when no throwable was passed, that is, after
                    // the Deferred finished normally.
                    val completed: Any? = (payload as Deferred<*>).getCompleted()
                    completer.set(completed)
                }
                Unit
            }
            1 -> { // Function1<MessageRecord, Boolean>
                val record = p1 as MessageRecord
                val nodeUid = target as String
                val otherUid = payload as String
                // Matches a record sent either way between the two uids, e.g. target "a" and
                // payload "b" accept a→b and b→a but not a→c.
                val isOutbound = record.senderUid == nodeUid && record.targetUid == otherUid
                val isInbound = record.senderUid == otherUid && record.targetUid == nodeUid
                isOutbound || isInbound
            }
            2 -> { // Function1<Number, Unit>
                // Kind 2 and every other kind share dispatchUnreadCount, which branches on kind
                // again.
                dispatchUnreadCount((p1 as Number).toLong())
                Unit
            }
            else -> { // Function1<Number, Unit>
                dispatchUnreadCount((p1 as Number).toLong())
                Unit
            }
        }

    /**
     * Kind 2 expects a uid String payload; any other kind expects a Conversation and uses its id.
     */
    fun dispatchUnreadCount(count: Long) {
        when (kind) {
            2 -> {
                val userUid = payload as String
                Logger.log(UnreadCountLogger(userUid, 0, count))
                val view = (target as UsersPresenter).view
                if (view != null) {
                    val activity = view as UserMapsActivity
                    // toInt keeps only the low 32 bits, so a Long outside Int range wraps.
                    AsyncUtils.launchOnMain { UpdateContactStateJob(activity, count.toInt(), userUid).run() }
                }
            }
            else -> {
                val holder = payload as Conversation
                Logger.log(UnreadCountLogger(holder, 1, count))
                val view = (target as UsersPresenter).view
                if (view != null) {
                    val userId = holder.id
                    val activity = view as UserMapsActivity
                    AsyncUtils.launchOnMain { UpdateContactStateJob(activity, count.toInt(), userId).run() }

                }
            }
        }
    }
}
