/*
 * Both kinds log the same detailed description of the packet to be transmitted, produced only when
 * the logger invokes it.
 */
package app.messaging

import net.ixvevel.Packet

class TransmitLogMessage(
    private val packet: Packet,
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "transmit packet is ${packet.toDetailedString()}"
        else -> "transmit packet is ${packet.toDetailedString()}"
    }
}
