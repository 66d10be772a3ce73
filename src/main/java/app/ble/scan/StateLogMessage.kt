/*
 * Formats a connection state change for the log: kind 0 names DevicePresenter, and every other
 * kind uses the generic "on state changed" text.
 */
package app.ble.scan

import location.ConnectionState

class StateLogMessage(
    private val newState: ConnectionState,
    private val kind: Int
) : () -> String {
    override operator fun invoke(): String {
        if (this.kind == 0) {
            return "DevicePresenter state ${this.newState}"
        }
        return "on state changed ${this.newState}"
    }
}
