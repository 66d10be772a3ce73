/*
 * Routes each value from a map-screen stream to its work, with the branch fixed by kind when the
 * collector is built. Pin and style work is skipped when no view is attached. A refresh is
 * launched either way.
 */
package app.users

import app.map.AddPinTask
import app.map.StyleLoader
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import kotlinx.coroutines.launch
import operators.AsyncUtils

/**
 * Handles one event stream of the map screen, by kind: 0 a user's pin (shown on the map), 1 a
 * user added or changed (the user list is read again), 2 a map style index (loaded).
 */
class UserFlowCollector(private val presenter: UsersPresenter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> presenter.view?.let { AsyncUtils.launch(AddPinTask(it as UserMapsActivity, value as UserPin, null)) }
            // usersScope is lateinit, so a value arriving before it is assigned throws here.
            1 -> presenter.usersScope.launch(block = UsersRefreshTask(presenter, null))
            else -> {
                // style is stored before the view check, so the latest index is kept even while no
                // view is attached.
                presenter.style = value as Int
                presenter.view?.let { AsyncUtils.launchOnMain { StyleLoader(it as UserMapsActivity, value).load() } }
            }
        }
    }
}
