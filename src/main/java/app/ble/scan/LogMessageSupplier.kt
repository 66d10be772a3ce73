/*
 * Builds a log message lazily from a shared reference, choosing the text by the kind given at
 * construction. Kinds 0 to 12 each map to a fixed phrase, and any other kind gives the contact pin
 * message. The referenced value is read on each call, so the message shows changes made after the
 * supplier was created.
 */
package app.ble.scan

import kotlin.jvm.internal.Ref
import app.messaging.RadioManager

class LogMessageSupplier(
    private val kind: Int,
    private val state: Ref.ObjectRef<Any?>
) : () -> String {
    override operator fun invoke(): String {
        when (this.kind) {
            0 -> return "local user is ${this.state.element}"
            // Kinds 1 and 3 produce the same text, and so do kinds 2 and 4.
            1 -> return "total id is ${this.state.element}"
            2 -> return "missing is ${this.state.element}"
            3 -> return "total id is ${this.state.element}"
            4 -> return "missing is ${this.state.element}"
            // Also reads RadioManager.broadcastId and pendingFileIds at call time rather than from
            // the captured reference.
            5 -> return "requested missing for id ${this.state.element} and last was ${RadioManager.broadcastId}  piclist empty : ${RadioManager.pendingFileIds.isEmpty()}"
            6 -> return "received request to send missing pic data ${this.state.element}"
            7 -> return "list of missing is ${this.state.element}"
            8 -> return "AppMsgService sending to save ${this.state.element}"
            9 -> return "pin is ${this.state.element}"
            10 -> return "pic msg to save is ${this.state.element}"
            11 -> return "AppMessageService: received new msg ${this.state.element}"
            12 -> return "sendPickAck contact is ${this.state.element}"
            else -> return "AppMessageService: toContactPin coords ${this.state.element}"
        }
    }
}
