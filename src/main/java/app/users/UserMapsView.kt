package app.users

/**
 * The screen a [UsersPresenter] shows its users and pins on.
 */
interface UserMapsView
