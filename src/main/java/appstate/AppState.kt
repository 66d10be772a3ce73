/*
 * Process-wide singleton, reached through getInstance, that holds the host platform, a background
 * coroutine scope, the radio link state and per-chat notification flags. oneTimeSetup subscribes a
 * DispatchLambda to RadioManager's notification stream and starts a ServiceObserver. notify turns
 * one stored message into an Android notification whose tap opens ConversationActivity on that
 * message's chat. notify posts nothing until platform holds an Android Context.
 */
package appstate

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import util.Helpers
import app.database.ConversationFactory
import app.database.ConversationRecordMapper
import app.database.Notification
import app.database.query.RemoteUserQuery
import app.datastore.DispatchLambda
import app.inject.NotificationPayload
import app.inject.ServiceObserver
import app.messaging.RadioManager
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import enums.MessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import location.ConnectionState
import logging.Logger

/**
 * State shared by the whole app: its platform, and which chats are open (their notifications are
 * held back).
 */
class AppState private constructor() {
    /**
     * notify posts only when this is also an Android Context.
     */
    var platform: Platform? = null
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the rest of the scope, and
     * Dispatchers.Default keeps the work off the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** False while the broadcast chat is open. */
    var broadcastState = true

    /** (user id, false while that user's chat is open). */
    val conversationStates = mutableListOf<Pair<String, Boolean>>()

    /**
     * Stays DISCONNECTED until onDeviceStateChanged stores a reported state.
     */
    var deviceState: ConnectionState = ConnectionState.DISCONNECTED

    /** The stored users; each gets an entry in conversationStates, so that it is notified. */
    val users = Users()

    /** Shows received messages as notifications (DispatchLambda kind 3 filters them). */
    suspend fun oneTimeSetup() {
        // The platform is interpolated as text, so a setup run before it was assigned logs null.
        Logger.log { "app state set up for $platform" }
        Helpers.subscribe(RadioManager.notificationSubject, DispatchLambda(this, 3))
        ServiceObserver(this).observe()
    }

    /** Posts a message notification; tapping it opens the message's chat. */
    fun notify(notification: Notification) {
        // With no Context there is no way to reach system services, so the message is dropped; a
        // null platform takes the same path.
        val context = platform as? Context ?: return
        val content = notification.content
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android treats re-creating an existing channel id as an update, not a duplicate, so
        // doing this before every post keeps the channel present.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT))
        // Group messages open the chat named by the target, direct ones the sender's chat; a
        // GRP_MSG from user U to group G opens G, and a direct message from U opens U.
        val chatId = if (content.type == NotificationPayload.GRP_MSG) content.record.targetUid else content.record.senderUid
        val open = Intent(context, ConversationActivity::class.java).putExtra("userId", chatId)
        // Text payload bytes are decoded with the default charset; every other message type shows
        // the word Location.
        val text = if (content.record.type == MessageType.TEXT) String(content.record.data) else "Location"
        // The chat id's hash is the request code, so each chat keeps its own PendingIntent
        // carrying its own userId extra; FLAG_IMMUTABLE is required on Android 12 and later.
        val built = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.launch_screen_logo_dark)
            .setContentTitle(content.user?.name ?: chatId)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, chatId.hashCode(), open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The message uid's hash is the notification id, so each message gets its own entry, and
        // posting the same message again replaces it.
        manager.notify(content.record.uid.hashCode(), built)
    }

    /** The stored users other than the local one, as a list that follows each change. */
    class Users {
        @Suppress("UNCHECKED_CAST")
        val eventFlow: Flow<List<*>>
            get() {
                // With no database open yet, collectors get a flow that completes with no list
                // instead of an exception.
                val queries = RadioManager.dataService.value.getRepository().database ?: return emptyFlow()
                val query = RemoteUserQuery(queries.allUserListeners, queries.driver, ConversationRecordMapper(ConversationFactory.THIRD, 2))
                // Each emission of the query flow is mapped to a fresh executeList call, so every
                // list is read anew.
                return app.flow.QueryFlows.asFlow(query).map { it.executeList() }
            }
    }

    fun onDeviceStateChanged(state: Any?) {
        // The cast throws ClassCastException for any value that is not a ConnectionState, null
        // included.
        deviceState = state as ConnectionState
        Logger.log { "device state $state" }
    }

    companion object {
        private const val CHANNEL = "messages"
        /**
         * Kotlin's lazy builds the instance once under a lock by default, so every caller shares
         * the same AppState.
         */
        private val shared by lazy { AppState() }

        /**
         * JvmStatic lets Java write AppState.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): AppState = shared
    }
}
