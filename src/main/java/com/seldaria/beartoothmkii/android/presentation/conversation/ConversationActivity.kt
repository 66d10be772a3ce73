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
import androidx.recyclerview.widget.q0_2
import androidx.transition.f0_2
import androidx.transition.p_2
import broadcast.BroadcastDataSource
import broadcast.BroadcastSubscription
import com.seldaria.beartoothmkii.SeldariaMKII
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import com.google.android.material.appbar.MaterialToolbar
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import commonflow.CoroutineHelpers
import databinding.ActivityConversationBinding
import datasource.SqlMessageDataSource
import kotlin.jvm.internal.y_2
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import listitem.GeoMessageItem
import listitem.MessageItem
import listitem.TextMessageItem
import logging.Loggers
import message.MessageType
import org.koin.core.context.GlobalContext
import presenter.ConversationPresenter
import presenter.ConversationView
import radio.RadioService
import user.User

class ConversationActivity : AppCompatActivity(), ConversationView, MessageAdapterListener {
    /**
     * Resolved lazily from Koin's global context, which exists only after startKoin runs in the
     * Application's onCreate.
     */
    private val presenter: ConversationPresenter by lazy { GlobalContext.get().get() }
    private lateinit var binding: ActivityConversationBinding
    private lateinit var userId: String
    companion object {
        const val defaultFlags = 0
    }

    fun messageAdapter(): MessageAdapter {
        // The cast fails if called before onCreate has attached the MessageAdapter.
        return binding.msgList.adapter as MessageAdapter
    }

    /**
     * Only TEXT and GEO records map to items; any other type throws IllegalStateException. Each
     * call re-reads the local user into the presenter, and a missing local user throws at the !!
     * check.
     */
    fun toMessageItem(record: MessageRecord): MessageItem {
        val type = record.type
        val recipientId = record.recipientId
        val senderId = record.senderId
        val item: MessageItem
        if (type == MessageType.TEXT) {
            val displayName = presenter.getDisplayName(senderId) ?: senderId
            val localUser = f0_2.t(presenter.userRepository) as User?
            presenter.localUser = localUser
            val isMine = senderId == localUser!!.id
            // A recipient id starting with "btr-broadcast" marks a broadcast message.
            val isBroadcast = recipientId.startsWith("btr-broadcast")
            item = TextMessageItem(isMine, isBroadcast, record, displayName)
        } else {
            if (type != MessageType.GEO) {
                throw IllegalStateException("no type found")
            }
            val displayName = presenter.getDisplayName(senderId) ?: senderId
            val localUser = f0_2.t(presenter.userRepository) as User?
            presenter.localUser = localUser
            val isMine = senderId == localUser!!.id
            val isBroadcast = recipientId.startsWith("btr-broadcast")
            item = GeoMessageItem(isMine, isBroadcast, record, displayName)
        }
        return item
    }

    override fun onMessageSelected(messageId: String) {}

    override fun onMessagesUpdated() {}

    override fun onConnectionChanged(connected: Boolean) {
        CoroutineHelpers.launchOnMain {
            binding.sendText.isEnabled = connected
            binding.sendGeo.isEnabled = connected
        }
    }

    override fun onSendFailed() {}

    /**
     * Broadcast conversations share one flag and ignore userId; direct conversations keep at most
     * one pair per user.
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

    /**
     * The binding is built by hand: each required view is looked up in a fixed order, and the
     * first one missing is reported by resource name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SeldariaConversationActivity", "onCreate")
        val viewRoot = LayoutInflater.from(this).inflate(R.layout.activity_conversation, null, false)
        // Tracks the view being checked so a missing one can be reported by name
        var missingId = R.id.controls
        if ((p_2.k(R.id.controls, viewRoot) as LinearLayout?) != null) {
            missingId = R.id.conversationToolBar
            val toolbar = p_2.k(R.id.conversationToolBar, viewRoot) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.msgList
                val msgList = p_2.k(R.id.msgList, viewRoot) as RecyclerView?
                if (msgList != null) {
                    missingId = R.id.pttButton
                    if ((p_2.k(R.id.pttButton, viewRoot) as Button?) != null) {
                        missingId = R.id.sendGeo
                        val sendGeo = p_2.k(R.id.sendGeo, viewRoot) as ImageButton?
                        if (sendGeo != null) {
                            missingId = R.id.sendText
                            val sendText = p_2.k(R.id.sendText, viewRoot) as ImageButton?
                            if (sendText != null) {
                                missingId = R.id.textInput
                                val textInput = p_2.k(R.id.textInput, viewRoot) as EditText?
                                if (textInput != null) {
                                    missingId = R.id.textLayout
                                    val textLayout = p_2.k(R.id.textLayout, viewRoot) as LinearLayout?
                                    if (textLayout != null) {
                                        missingId = R.id.voiceTap
                                        if ((p_2.k(R.id.voiceTap, viewRoot) as Button?) != null) {
                                            // controls, pttButton and voiceTap are checked for
                                            // presence but are not passed to the binding.
                                            binding = ActivityConversationBinding(
                                                viewRoot as ConstraintLayout,
                                                toolbar,
                                                msgList,
                                                sendGeo,
                                                sendText,
                                                textInput,
                                                textLayout
                                            )

                                            // If the extra is absent, userId stays uninitialized
                                            // and onStart or onResume throws on reading it.
                                            intent?.getStringExtra("userId")?.let { userId = it }

                                            setContentView(binding.root)

                                            binding.apply {
                                                val linearLayoutManager = LinearLayoutManager(this@ConversationActivity)
                                                msgList.layoutManager = linearLayoutManager
                                                msgList.adapter = MessageAdapter(this@ConversationActivity, this@ConversationActivity).apply {
                                                    // Records are converted through toMessageItem, so
                                                    // ownership is judged against the local user at bind
                                                    // time.
                                                    itemMapper = { record -> toMessageItem(record) }
                                                }

                                                // The text is read at click time.
                                                sendText.setOnClickListener { presenter.sendTextMessage(textInput.text.toString()) }
                                                sendGeo.setOnClickListener { presenter.sendLocation() }
                                            }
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
        // Reached only when a lookup above returned null.
        val resourceName = viewRoot.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop() runs from both onPause and onDestroy, so a normal finish calls it twice.
        presenter.stop()
    }

    override fun onPause() {
        super.onPause()
        Log.d("SeldariaConversationActivity", "onPause")
        presenter.stop()
    }

    override fun onResume() {
        super.onResume()
        val displayName = presenter.getDisplayName(userId)
        if (displayName != null) {
            // When no display name is known, the toolbar keeps its current title.
            CoroutineHelpers.launchOnMain { binding.conversationToolBar.title = displayName }
        }
    }

    /**
     * Order matters: the view, user id and local user are set before the contact lookup, and a
     * missing local user or contact throws at the !! checks.
     */
    override fun onStart() {
        super.onStart()
        Log.d("SeldariaConversationActivity", "onStart")
        val conversationUserId = userId
        val logger = Loggers.logger
        logger.log { "Starting conversation presenter" }
        presenter.view = this
        RadioService.conversationView = this
        // Syncs the send buttons with the radio's connection state at the moment the screen
        // starts.
        onConnectionChanged(RadioService.connected)
        presenter.userId = conversationUserId
        presenter.localUser = f0_2.t(presenter.userRepository) as User?
        presenter.localUser!!
        logger.log { "Opening conversation ${presenter.userId}" }
        val contactRepository = presenter.contactRepository
        presenter.contact = contactRepository.getContact(presenter.userId!!)
        // Whether the contact is a broadcast is decided by the same "btr-broadcast" id prefix used
        // in toMessageItem.
        val isBroadcast = presenter.contact!!.id.startsWith("btr-broadcast")
        val subscriptions = presenter.subscriptions
        if (isBroadcast) {
            val broadcastService = presenter.broadcastService
            broadcastService.subscribe(BroadcastSubscription(presenter.userId!!))
            logger.log { "Subscribed to broadcast ${presenter.userId}" }
            presenter.view?.let {
                (it as ConversationActivity).updateConversationState(presenter.userId!!, false, true)
            }
            presenter.scope.launch { presenter.loadBroadcastHistory() }
            logger.log { "Broadcast ${presenter.userId} history requested" }
            presenter.view?.let {
                (it as ConversationActivity).updateConversationState(presenter.userId!!, false, true)
            }
            val broadcastRepository = presenter.broadcastRepository
            // Copied into a val so the predicate below compares against a fixed id rather than
            // re-reading presenter.userId.
            val broadcastUserId = presenter.userId!!
            val dataSource = broadcastRepository.dataSource as BroadcastDataSource
            logger.log { "Fetching broadcast messages" }
            // The predicate matches records whose recipientId equals this broadcast id.
            val broadcastFlow = CoroutineHelpers.asCommonFlow(
                y_2.u(dataSource.messages) { record: MessageRecord -> record.recipientId == broadcastUserId }
            )
            val flow = channelFlow { broadcastFlow.collect { send(it) } }
            subscriptions.add(f0_2.J(CoroutineHelpers.asCommonFlow(q0_2(flow, 0))) { presenter.onBroadcastMessages(it) })
        } else {
            // A direct conversation drops any broadcast subscription before loading the contact.
            presenter.unsubscribeBroadcast()
            logger.log { "Opening direct conversation ${presenter.userId}" }
            presenter.view?.let {
                (it as ConversationActivity).updateConversationState(presenter.userId!!, false, false)
            }
            // Launched as separate coroutines, so neither waits for the other.
            presenter.scope.launch { presenter.loadContact() }
            presenter.scope.launch { presenter.markMessagesRead() }
        }
        val messageRepository = presenter.messageRepository
        val messagesUserId = presenter.userId!!
        val database = (messageRepository.dataSource as SqlMessageDataSource).database()
        val query = database.queries?.selectByUser(messagesUserId, database::toMessageRecord)
        // Throws if the database has no queries object.
        val messagesFlow = query!!.asFlow().mapToList()
        // Kept in presenter.subscriptions alongside the broadcast subscription.
        subscriptions.add(f0_2.J(CoroutineHelpers.asCommonFlow(q0_2(messagesFlow, 0))) { presenter.onMessages(it) })
        f0_2.J(RadioService.incomingMessages) { presenter.onIncomingMessage(it) }
    }

}
