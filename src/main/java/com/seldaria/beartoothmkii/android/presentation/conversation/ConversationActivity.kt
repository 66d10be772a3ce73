/*
 * Screen for one conversation, either direct or broadcast, backed by the shared
 * ConversationViewModel presenter. onCreate checks that every required view exists, builds the
 * binding, reads the userId extra and wires the list adapter and send buttons. onStart attaches
 * the presenter to this screen and resolves the local user and the contact. It records the
 * conversation's state in AppState. It then launches collectors on the presenter's scope for
 * connection changes, broadcast updates, stored messages and incoming radio messages. onCreate
 * must have set binding and userId before onStart runs, and onPause and onDestroy hand cleanup to
 * presenter.release.
 */
package com.seldaria.beartoothmkii.android.presentation.conversation

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.Helpers
import util.Utils
import app.conversation.ConversationEventHandler
import app.conversation.ConversationView
import app.conversation.ConversationViewModel
import app.conversation.binding.ConversationBinding
import app.conversation.model.GeoMessageItem
import app.conversation.model.MessageItem
import app.conversation.model.TextMessageItem
import app.conversation.MessageActionListener
import app.conversation.MessageAdapter
import app.conversation.MessageClickListener
import app.conversation.MessageInfoHandler
import app.conversation.MessageListRefresher
import app.database.MessageQuery
import app.database.MessageRecordMapper
import app.database.UserMessagesQuery
import app.datastore.EventFlowCollector
import app.messaging.RadioManager
import app.messaging.CallbackDispatcher
import com.google.android.material.appbar.MaterialToolbar
import com.seldaria.beartoothmkii.SeldariaMKII
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import enums.MessageType
import util.FeedHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import messaging.MessageRepositoryImpl
import messaging.MessageService
import operators.AsyncUtils
import org.koin.core.context.GlobalContext

class ConversationActivity : AppCompatActivity(), ConversationView, MessageActionListener {
    /**
     * Resolved from the global Koin container on first access, so Koin must already be started, as
     * the Application's onCreate does.
     */
    val presenter: ConversationViewModel by lazy { GlobalContext.get().get() }
    /**
     * Set in onCreate only when every required view was found; otherwise onCreate throws before
     * this is assigned.
     */
    lateinit var binding: ConversationBinding
    /**
     * Comes from the "userId" intent extra. If the extra is absent it stays unset, and onStart
     * throws when it reads it.
     */
    private lateinit var userId: String
    companion object {
        const val defaultFlags = 0
    }

    /**
     * The cast holds because onCreate installs a MessageAdapter on msgList.
     */
    fun messageAdapter(): MessageAdapter {
        return binding.msgList.adapter as MessageAdapter
    }

    /**
     * Builds a TextMessageItem for TEXT records and a GeoMessageItem for GEO records; any other
     * type throws. The display name falls back to the sender id when no name is found. The local
     * contact is reloaded on every call and stored on the presenter. For example, a record whose
     * senderUid equals the local user's id and whose targetUid starts with "btr-broadcast" yields
     * isMine = true and isBroadcast = true.
     */
    fun toMessageItem(record: MessageRecord): MessageItem {
        val type = record.type
        val recipientId = record.targetUid
        val senderId = record.senderUid
        val item: MessageItem
        if (type == MessageType.TEXT) {
            val displayName = presenter.findUserName(senderId) ?: senderId
            val localUser = presenter.radioManager.loadLocalContact()
            presenter.localUser = localUser
            // Throws NullPointerException when no local contact is available.
            val isMine = senderId == localUser!!.id
            val isBroadcast = recipientId.startsWith("btr-broadcast")
            item = TextMessageItem(isMine, isBroadcast, record, displayName)
        } else {
            if (type != MessageType.GEO) {
                throw IllegalStateException("no type found")
            }
            val displayName = presenter.findUserName(senderId) ?: senderId
            val localUser = presenter.radioManager.loadLocalContact()
            presenter.localUser = localUser
            val isMine = senderId == localUser!!.id
            val isBroadcast = recipientId.startsWith("btr-broadcast")
            item = GeoMessageItem(isMine, isBroadcast, record, displayName)
        }
        return item
    }

    override fun onMessageSelected(messageId: String) {}

    override fun onMessagesUpdated() {}

    /**
     * Enables both send buttons only while connected. The update is posted through launchOnMain,
     * so callers need not be on the main thread.
     */
    override fun onConnectionChanged(connected: Boolean) {
        AsyncUtils.launchOnMain {
            binding.sendText.isEnabled = connected
            binding.sendGeo.isEnabled = connected
        }
    }

    override fun onSendFailed() {}

    /**
     * For a broadcast, only the single broadcastState flag is written. For a direct chat, any
     * earlier pair for the user is replaced so that each user keeps one entry. For example, states
     * [(a,true)] updated with (a,false) become [(a,false)].
     */
    fun updateConversationState(userId: String, state: Boolean, isBroadcast: Boolean) {
        val appState = (application as SeldariaMKII).appState
        if (isBroadcast) {
            appState.value.broadcastState = state
        } else {
            val states = appState.value.conversationStates
            // Replace any earlier entry for this user
            val existing = states.filter { it.first == userId }.firstOrNull()
            if (existing != null) {
                states.remove(existing)
            }
            states.add(Pair(userId, state))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SeldariaConversationActivity", "onCreate")
        // Inflated with no parent and without attaching; the root is later cast to
        // ConstraintLayout for the binding.
        val viewRoot = LayoutInflater.from(this).inflate(R.layout.activity_conversation, null, false)
        // Tracks the view being checked so a missing one can be reported by name
        var missingId = R.id.controls
        // Each level sets missingId before its lookup, so the first null lookup falls through to
        // the throw with that view's id. For example, a missing msgList leaves missingId at
        // R.id.msgList. The controls, pttButton and voiceTap views are required here but are not
        // kept in the binding.
        if ((Utils.findChildViewById(R.id.controls, viewRoot) as LinearLayout?) != null) {
            missingId = R.id.conversationToolBar
            val toolbar = Utils.findChildViewById(R.id.conversationToolBar, viewRoot) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.msgList
                val msgList = Utils.findChildViewById(R.id.msgList, viewRoot) as RecyclerView?
                if (msgList != null) {
                    missingId = R.id.pttButton
                    if ((Utils.findChildViewById(R.id.pttButton, viewRoot) as Button?) != null) {
                        missingId = R.id.sendGeo
                        val sendGeo = Utils.findChildViewById(R.id.sendGeo, viewRoot) as ImageButton?
                        if (sendGeo != null) {
                            missingId = R.id.sendText
                            val sendText = Utils.findChildViewById(R.id.sendText, viewRoot) as ImageButton?
                            if (sendText != null) {
                                missingId = R.id.textInput
                                val textInput = Utils.findChildViewById(R.id.textInput, viewRoot) as EditText?
                                if (textInput != null) {
                                    missingId = R.id.textLayout
                                    val textLayout = Utils.findChildViewById(R.id.textLayout, viewRoot) as LinearLayout?
                                    if (textLayout != null) {
                                        missingId = R.id.voiceTap
                                        if ((Utils.findChildViewById(R.id.voiceTap, viewRoot) as Button?) != null) {
                                            binding = ConversationBinding(
                                                viewRoot as ConstraintLayout,
                                                toolbar,
                                                msgList,
                                                sendGeo,
                                                sendText,
                                                textInput,
                                                textLayout
                                            )

                                            // This runs before setContentView and before any
                                            // lifecycle call that reads userId.
                                            intent?.getStringExtra("userId")?.let { userId = it }

                                            setContentView(binding.root)

                                            binding.apply {
                                                val linearLayoutManager = LinearLayoutManager(this@ConversationActivity)
                                                msgList.layoutManager = linearLayoutManager
                                                // The adapter receives this activity for both
                                                // arguments, and its info listener is a
                                                // MessageInfoHandler bound to this activity.
                                                msgList.adapter = MessageAdapter(this@ConversationActivity, this@ConversationActivity).apply {
                                                    messageInfoListener = MessageInfoHandler(this@ConversationActivity)
                                                }

                                                // One listener class serves both buttons, told apart
                                                // by its second argument: 0 for sendText and 1 for
                                                // sendGeo.
                                                sendText.setOnClickListener(MessageClickListener(this@ConversationActivity, 0))
                                                sendGeo.setOnClickListener(MessageClickListener(this@ConversationActivity, 1))
                                            }
                                            // Returning here skips the missing-view exception
                                            // below.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with missingId naming the first view that was
        // not found.
        val resourceName = viewRoot.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // release() runs from both onPause and onDestroy, so a normal finish calls it twice.
        presenter.release()
        // The field is cleared only if it still points at this instance, so a newer screen's
        // registration is left in place.
        if (RadioManager.activeScreen === this) RadioManager.activeScreen = null
    }

    override fun onPause() {
        super.onPause()
        Log.d("SeldariaConversationActivity", "onPause")
        presenter.release()
    }

    override fun onResume() {
        super.onResume()
        // The title is set only when a name is known; otherwise the toolbar keeps its current
        // title.
        val displayName = presenter.findUserName(userId)
        if (displayName != null) {
            AsyncUtils.launchOnMain { binding.conversationToolBar.title = displayName }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d("SeldariaConversationActivity", "onStart")
        val conversationUserId = userId
        Logger.log { "Starting conversation presenter" }
        // Assigned before the steps below, so the presenter.view?.let calls reach this activity
        // and RadioManager can address it.
        presenter.view = this
        RadioManager.activeScreen = this
        // Applies the current connection state right away.
        onConnectionChanged(RadioManager.connected)
        // Then follows it.
        presenter.scope.launch { AsyncUtils.toFlow<Any?>(RadioManager.connectionStates).collect { ConversationEventHandler(presenter, 2)(it) } }
        presenter.conversationId = conversationUserId
        presenter.localUser = presenter.radioManager.loadLocalContact()
        // Acts as an assertion: it throws here if no local contact could be loaded.
        presenter.localUser!!
        Logger.log { "Opening conversation ${presenter.conversationId}" }
        presenter.contact = presenter.radioManager.findContactOrCurrent(presenter.conversationId!!)
        // Broadcast mode is decided from the resolved contact's id prefix, not from the raw
        // conversation id.
        val isBroadcast = presenter.contact!!.id.startsWith("btr-broadcast")
        if (isBroadcast) {
            presenter.view?.let {
                (it as ConversationActivity).updateConversationState(presenter.conversationId!!, false, true)
            }
            presenter.view?.let {
                (it as ConversationActivity).updateConversationState(presenter.conversationId!!, false, true)
            }
            // The cast throws ClassCastException if the use case holds another repository
            // implementation.
            val broadcastRepository = RadioManager.sendMessageUseCase.repository as MessageRepositoryImpl
            // Copied into a val so the predicate below compares against a fixed id rather than
            // re-reading presenter.conversationId.
            val broadcastUserId = presenter.conversationId!!
            Logger.log { "Fetching broadcast messages" }
            // Keeps only updates targeted at this broadcast id. Each one is relayed through a
            // channelFlow to a ConversationEventHandler on the presenter's scope.
            val broadcastFlow = AsyncUtils.toFlow<MessageRecord>(broadcastRepository.messageUpdates)
                .filter { record: MessageRecord -> record.targetUid == broadcastUserId }
            val flow = channelFlow { broadcastFlow.collect { send(it) } }
            presenter.scope.launch { flow.collect { ConversationEventHandler(presenter, 1)(it) } }
        } else {
            Logger.log { "Opening direct conversation ${presenter.conversationId}" }
            presenter.view?.let {
                (it as ConversationActivity).updateConversationState(presenter.conversationId!!, false, false)
            }
            // Direct chats launch notifyTargetChanged instead of following broadcast updates.
            presenter.scope.launch { presenter.notifyTargetChanged() }
        }
        val messageRepository = RadioManager.sendMessageUseCase.repository as MessageRepositoryImpl
        val messagesUserId = presenter.conversationId!!
        val database = messageRepository.dataSource
        val localUserId = presenter.localUser!!.id
        // Converts each row's columns into a MessageRecord through MessageService.toRecord with
        // this database.
        val mapper = MessageRecordMapper({ uid, time, senderUid, targetUid, type, data, state, isRead, deliveredTo ->
            MessageService.toRecord(database, uid, time, senderUid, targetUid, type, data, state, isRead, deliveredTo)
        }, 0)
        // A group's messages are those sent to it; a user's those between the user and the local user.
        val query = database.dao?.let {
            // MessageQuery filters by the group id alone. UserMessagesQuery receives the contact
            // and local user ids twice, matching messages in either direction between them.
            if (isBroadcast) MessageQuery(it, messagesUserId, mapper, 0)
            else UserMessagesQuery(it, messagesUserId, localUserId, messagesUserId, localUserId, mapper)
        }
        // query is null when the data source has no dao, so the !! throws in that case. Each
        // emitted query is executed on Dispatchers.IO, and its list result is passed downstream.
        val messagesFlow = app.flow.QueryFlows.asFlow(query!!).map { it.executeList() as List<MessageRecord> }.flowOn(Dispatchers.IO)
        // Collected on the main dispatcher, where each full list is handed to a
        // MessageListRefresher for this activity.
        presenter.scope.launch(Dispatchers.Main) { messagesFlow.collect { MessageListRefresher(it, this@ConversationActivity).refresh() } }
        // Messages received while the chat is open, between this contact and the local user.
        val incoming = AsyncUtils.toFlow<MessageRecord>(RadioManager.incomingMessages)
            .filter { CallbackDispatcher(1, messagesUserId, localUserId)(it) == true }
        // The EventFlowCollector acts as the flow's collector, so each incoming record goes to it
        // along with the presenter.
        presenter.scope.launch { incoming.collect(EventFlowCollector(presenter, 3)) }
    }

}
