/*
 * Every call of instance creates a separate UsersPresenter with its own state.
 */
package app.users

/**
 * Makes the map screen's presenter, for the activity's lazy.
 */
object PresenterProvider {
    @JvmField
    val instance: () -> Any? = { UsersPresenter() }
}
