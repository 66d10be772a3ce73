package app.connection

/**
 * The connection states a screen may observe.
 */
class ConnectionStateList
