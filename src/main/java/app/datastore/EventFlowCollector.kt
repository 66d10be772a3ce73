/*
 * Routes each value a flow emits to a target chosen by kind and does the work that target needs.
 * Kind 0 unwraps a DataStore state for a downstream collector, kind 1 relays values to a listener,
 * and kind 3 pushes a changed message record into a conversation view model. Kind 2 and any kind
 * outside 0 to 3 go through handleList. For the app state, handleList records new conversation
 * ids. For a presenter, it rebuilds the contact list and the per-conversation query subscriptions.
 */
package app.datastore

import util.Helpers
import app.conversation.ConversationViewModel
import app.conversation.UpdateMessageAction
import app.database.MessageQuery
import app.database.UnreadBetweenQuery
import appstate.AppState
import app.map.SetContactListJob
import disposables.CompositeDisposable

import app.messaging.CallbackDispatcher
import app.users.UsersPresenter
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import kotlinx.coroutines.flow.FlowCollector
import reactive.NextListener
import messaging.MessageRepositoryImpl
import messaging.RepositoryHolder
import logging.Logger
import operators.AsyncUtils
import app.startup.StartupStep

/**
 * `kind` sets what `target` is cast to. 0 is a FlowCollector, 1 is a NextListener, 2 is the AppState
 * and 3 is a ConversationViewModel. Any other value is a UsersPresenter.
 */
class EventFlowCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    /**
     * The kind picks the branch here as well, so kind 2 takes the AppState path and any kind
     * outside 0 to 3 takes the presenter path. An empty list changes nothing in either path, apart
     * from the log call.
     */
    fun handleList(value: List<*>) {
        when (kind) {
            2 -> {
                if (value.isNotEmpty()) {
                    val devices = (target as AppState).conversationStates
                    value.forEach {
                        val user = it as model.Conversation
                        // An id is added only if no pair has it yet, and pairs appended earlier in
                        // this loop count too. With states [(a, false)] and value [a, b, b], only
                        // (b, true) is appended, and a keeps false.
                        if (devices.none { device ->
                                device.first == user.id
                            }) {
                            devices.add(
                                Pair(
                                    user.id,
                                    true
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                Logger.log(InitializerLambda(value, 7))
                if (value.isNotEmpty()) {
                    //set connected users
                    val presenter = (target as UsersPresenter)
                    // neighbors receives a mutable copy of the list, and the subscriptions below
                    // iterate that copy.
                    presenter.neighbors = value.toMutableList()
                    // With no view attached, the contact list is not redrawn, but the
                    // subscriptions are still rebuilt.
                    presenter.view?.let { view ->
                        AsyncUtils.launchOnMain { SetContactListJob(value as List<model.Conversation>, view as UserMapsActivity).run() }
                    }
                    // The earlier subscriptions are disposed and a new set takes their place.
                    presenter.disposables.dispose()
                    // A new container is installed after disposing, so the subscriptions added
                    // below are tracked apart from the disposed set.
                    presenter.disposables = CompositeDisposable()

                    (presenter.neighbors as List<model.Conversation>).forEach {
                        // The conversation with this id gets a MessageQuery keyed by its own id
                        // and a dispatcher of kind 3 that receives the whole conversation; it
                        // needs no local user.
                        if (it.id == "btr-broadcast") {
                            val access = presenter.contactsLazy.value as RepositoryHolder
                            val userId = it.id
                            // The cast to MessageRepositoryImpl throws if the repository has
                            // another type, and the non-null assertion throws if dao is null.
                            val queries = (access.repository as MessageRepositoryImpl).dataSource.dao!!
                            val flow = app.flow.QueryFlows.mapToOne(
                                app.flow.QueryFlows.asFlow(MessageQuery(queries, userId, SwitchLambda.instance13, 1))
                            )
                            val subscription = Helpers.subscribe(
                                flow,
                                CallbackDispatcher(
                                    3,
                                    presenter,
                                    it
                                )
                            )
                            presenter.disposables.add(subscription)
                        }
                        else {
                            // Without a local user, no subscription is made for this conversation.
                            presenter.localUser?.let { self ->
                                val senderId = it.id
                                val targetId = self.id
                                val link = presenter.deviceLazy.value as RepositoryHolder
                                val queries = (link.repository as MessageRepositoryImpl).dataSource.dao!!
                                // The query pairs this conversation's id as sender with the local
                                // user's id as target, and the kind 2 dispatcher gets only the
                                // sender id.
                                val flow = app.flow.QueryFlows.mapToOne(
                                    app.flow.QueryFlows.asFlow(
                                        UnreadBetweenQuery(
                                            queries, senderId, targetId, SwitchLambda.instance14, 0
                                        )
                                    )
                                )
                                val subscription = Helpers.subscribe(
                                    flow,
                                    CallbackDispatcher(
                                        2,
                                        presenter,
                                        senderId
                                    )
                                )
                                presenter.disposables.add(subscription)

                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // ImmutableValueHolder hands its value to the target. FailedState and FinalExceptionState
                // rethrow the throwable they hold, and EmptyState always ends in an exception.
                val state = value as StoreState
                when (state) {
                    is FailedState -> throw state.exception
                    is FinalExceptionState -> {
                        throw state.exception
                    }
                    is ImmutableValueHolder -> (target as FlowCollector<Any?>).emit(state.value)
                    is EmptyState -> {
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug " +
                                    "at: https://issuetracker.google.com/issues/new?component=907884" +
                                    "&template=1466542"
                        )
                    }
                }
            }
            // The value is passed on unchanged, null included.
            1 -> (target as NextListener).onNext(value)
            2 -> {
                // The cast throws if the value is null or not a List.
                handleList(value as List<*>)
            }
            3 -> {
                val record = value as MessageRecord
                Logger.log(StartupStep.updateTargetMessage)
                val presenter = target as ConversationViewModel
                presenter.view?.let {
                    AsyncUtils.launch(UpdateMessageAction(it as ConversationActivity, record, null))
                }
                // This runs whether or not a view is attached.
                presenter.notifyTargetChanged()
            }
            else -> {
                handleList(value as List<*>)
            }
        }
    }
}
