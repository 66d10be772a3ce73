/*
 * Each text is a lambda, so it is produced only when invoked.
 */
package app.users

/**
 * Lazy log texts of the map screen.
 */
object LogMessage {
    @JvmField
    val resume: () -> String = { "UserMapsActivity onResume" }
}
