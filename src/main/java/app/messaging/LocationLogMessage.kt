/*
 * Supplies a fixed log text through a lambda, built only when called.
 */
package app.messaging

/**
 * Log texts of the location sharing.
 */
object LocationLogMessage {
    val sharingEnabled: () -> String = { "location sharing enabled" }
}
