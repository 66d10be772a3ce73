/*
 * Holds the map screen's state between attach and detach. Collectors and tasks read and write
 * view, style, localUser and neighbors directly. usersScope is lateinit and must be assigned
 * before any user refresh is launched, or reading it throws. The three subscription fields stay
 * null until they are set and are disposed in onDetach.
 */
package app.users

import disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import messaging.RepositoryHolder
import model.Conversation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Presenter of the map screen: the attached [view], the map style index, the local user and the
 * other users (neighbors), and the subscriptions that feed the screen while it is shown.
 */
class UsersPresenter : KoinComponent {
    var view: UserMapsView? = null
    var style = 1
    var viewport: Any? = null
    lateinit var usersScope: CoroutineScope
    var localUser: Conversation? = null
    var neighbors: MutableList<Any?> = mutableListOf()

    /** The unread-count subscriptions of the neighbors, renewed with each list of users. */
    var disposables = CompositeDisposable()
    var userSubscription: CompositeDisposable? = null
    var pinSubscription: CompositeDisposable? = null
    var styleSubscription: CompositeDisposable? = null

    /**
     * Koin resolves both only on first use of their value, not when the presenter is constructed.
     */
    val contactsLazy: Lazy<RepositoryHolder> = inject()
    val deviceLazy: Lazy<RepositoryHolder> = inject()

    /** Ends what feeds the screen and lets go of it. */
    fun onDetach() {
        userSubscription?.dispose()
        pinSubscription?.dispose()
        styleSubscription?.dispose()
        disposables.dispose()
        // A fresh container replaces the disposed one, so subscriptions added after the screen is
        // shown again go into a new container. The three subscription fields keep their disposed
        // objects until they are reassigned.
        disposables = CompositeDisposable()
        view = null
    }
}
