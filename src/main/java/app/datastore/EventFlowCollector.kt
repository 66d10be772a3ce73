package app.datastore

import app.datastore.b_2
import app.datastore.i_2
import app.datastore.j_2
import app.datastore.n0_2
import app.datastore.o0_2
import androidx.recyclerview.widget.q0_2
import androidx.transition.f0_2
import app.conversation.ConversationViewModel
import app.conversation2.UpdateMessageAction
import app.database.MessageQuery
import app.database.UnreadBetweenQuery
import app.inject.DeviceRepository
import app.map.SetContactListJob
import app.mappers.RowMappers
import app.messaging2.CallbackDispatcher
import app.model.User
import app.users.UsersPresenter
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import kotlinx.coroutines.flow.FlowCollector
import messaging.MessageRepositoryImpl
import messaging.RepositoryAccess
import messaging.RepositoryLink

/**
 * `kind` sets what `target` is cast to. 0 is a FlowCollector, 1 is h1.i_2, 2 is a DeviceRepository
 * and 3 is a ConversationViewModel. Any other value is a UsersPresenter.
 */
class EventFlowCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    fun handleList(value: List<*>) {
        when (kind) {
            2 -> {
                // Only ids not yet present are added, each paired with true. Because `none` sees
                // entries added earlier in this loop, a duplicate within the list is added once.
                if (value.isNotEmpty()) {
                    val devices = (target as DeviceRepository).devices
                    value.forEach {
                        val user = it as User
                        if (devices.none { device ->
                                device.first == user.userId
                            }) {
                            devices.add(
                                Pair(
                                    user.userId,
                                    true
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // The list is sent on even when empty. Everything below needs a non-empty list, so
                // an empty emission keeps the previous neighbors and subscriptions.
                p1.j_2.a.a(ListAction(value, 7))
                if (value.isNotEmpty()) {
                    //set connected users
                    val presenter = (target as UsersPresenter)
                    presenter.neighbors = value.toMutableList()
                    presenter.view?.let { view ->
                        h1.e_2.C(SetContactListJob(value, view as UserMapsActivity, null))
                    }
                    val disposables = presenter.disposables
                    // The entries are detached under the lock and disposed outside it. Nulling `b`
                    // first means a concurrent caller gets null and cannot dispose the same
                    // entries again.
                    val cleared = synchronized(disposables) {
                        val entries = disposables.b
                        disposables.b = null
                        entries
                    }
                    cleared?.forEach { (it as f1.b_2).dispose() }

                    (presenter.neighbors as List<User>).forEach {
                        if (it.userId == "btr-broadcast") {
                            val access = presenter.contactsLazy.value as RepositoryAccess
                            val userId = it.userId
                            val queries = (access.repository as MessageRepositoryImpl).service().queries!!
                            val flow = q3.o_2.G(
                                q3.o_2.X(MessageQuery(queries, userId, RowMappers.messageMapper, 1))
                            )
                            val subscription = f0_2.J(
                                h1.e_2.l(q0_2(flow, 0)),
                                CallbackDispatcher(
                                    3,
                                    presenter,
                                    it
                                )
                            )
                            presenter.disposables.a(subscription)
                        }
                        else {
                            // With no local user, this neighbor gets no subscription.
                            presenter.localUser?.let { self ->
                                val senderId = it.userId
                                val targetId = self.userId
                                val link = presenter.deviceLazy.value as RepositoryLink
                                val queries = (link.repository as MessageRepositoryImpl).service().queries!!
                                val flow = q3.o_2.G(
                                    q3.o_2.X(
                                        UnreadBetweenQuery(
                                            queries, senderId, targetId, RowMappers.unreadBetweenMapper, 0
                                        )
                                    )
                                )
                                val subscription = f0_2.J(
                                    h1.e_2.l(q0_2(flow, 0)),
                                    CallbackDispatcher(
                                        2,
                                        presenter,
                                        senderId
                                    )
                                )
                                presenter.disposables.a(subscription)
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
                // b_2 hands its value to the target. j_2 and i_2 rethrow the throwable they hold,
                // and o0_2 always ends in an exception.
                val state = value as n0_2<*>
                when (state) {
                    is j_2<*> -> throw state.a
                    is i_2<*> -> {
                        throw state.a
                    }
                    is b_2<*> -> (target as FlowCollector<Any?>).emit(state.a)
                    is o0_2 -> {
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug " +
                                    "at: https://issuetracker.google.com/issues/new?component=907884" +
                                    "&template=1466542"
                        )
                    }
                }
            }
            // Every value is forwarded unchanged.
            1 -> ((target as h1.i_2) as e1.a_2).onNext(value)
            2 -> {
                handleList(value as List<*>)
            }
            3 -> {
                val record = value as MessageRecord
                p1.j_2.a.a(StartupStep.messageObserve)
                val presenter = target as ConversationViewModel
                presenter.view?.let {
                    h1.e_2.C(UpdateMessageAction(it as ConversationActivity, record, null))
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
