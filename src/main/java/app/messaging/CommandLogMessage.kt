/*
 * Lazily builds a log line for an outgoing packet, labelled an SL command when index is 0,
 * otherwise AT.
 */
package app.messaging

import net.ixvevel.Packet

class CommandLogMessage(private val command: Packet, private val index: Int) : () -> String {
    override fun invoke(): String {
        return when (index) {
            0 -> "sending sl command, ${command.toDetailedString()}"
            else -> "sending AT command ${command.toDetailedString()}"
        }
    }
}
