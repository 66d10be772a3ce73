/*
 * Supplies fixed service and radio log lines chosen by an index. The companion holds one shared
 * instance per line, so callers pass a prebuilt supplier to the logger instead of a new string.
 * Text is built only when invoked, so the lines that read RadioManager state (indices 6, 16 and
 * 17) show its values at logging time, not at construction.
 */
package app.messaging

class ServiceLogMessage(private val index: Int) : () -> String {
    override fun invoke(): String {
        // Indices 0 to 28 have their own text; 29 and any other index, including negatives, fall
        // to the neighbor-already-added line.
        return when (index) {
            0 -> "neighbor: get Neighbor"
            1 -> "in transparent mode"
            2 -> "contains OK"
            3 -> "transparent mode"
            4 -> "received OK for +++"
            5 -> "received OK for ATAP"
            6 -> "received OK for write ${RadioManager.writeCommand}"
            7 -> "exited command mode"
            8 -> "init"
            9 -> "observe Ble data"
            10 -> "AppMessageService, on char changed received"
            11 -> "run server app service"
            12 -> "process data"
            13 -> "current picUid is null"
            14 -> "pic data already added. Ignoring start pic.."
            15 -> "sending user busy ack"
            // Logs the received part ids and whether pendingPicParts is empty, both read from
            // RadioManager when the message is rendered.
            16 -> "received pic id ${RadioManager.receivedPartIds}, received pic chunk ${RadioManager.pendingPicParts.isEmpty()}"
            // Compares the number of pending parts with expectedPartCount, as held in RadioManager
            // at render time.
            17 -> "received total ${RadioManager.pendingPicParts.size}, total ${RadioManager.expectedPartCount}"
            18 -> "finished receiving picture"
            19 -> "pic data already added. Ignoring end pic.."
            20 -> "parsing data bytes to msg"
            21 -> "pic data already addded. Ignoring.."
            22 -> "unsupported type"
            23 -> "AppMessage Service: error parsing msg: unsupported format"
            24 -> "AppMessageService: error parsing msg"
            25 -> "AppMessgaeService: received msg type ack"
            26 -> "received loc msg"
            27 -> "emitter"
            28 -> "neighbor: found remote neighbor"
            else -> "neighbor: neighbor already added"
        }
    }

    /**
     * Each field wraps the index of its matching when branch, so changing an index here or a
     * branch above changes which text that field logs.
     */
    companion object {
        @JvmField val neighborGet = ServiceLogMessage(0)

        @JvmField val transparentModeEntered = ServiceLogMessage(1)

        @JvmField val containsOk = ServiceLogMessage(2)

        @JvmField val transparentMode = ServiceLogMessage(3)

        @JvmField val okPlusCommand = ServiceLogMessage(4)

        @JvmField val okAtapCommand = ServiceLogMessage(5)

        @JvmField val okWriteCommand = ServiceLogMessage(6)

        @JvmField val exitedCommandMode = ServiceLogMessage(7)

        @JvmField val init = ServiceLogMessage(8)

        @JvmField val observeBle = ServiceLogMessage(9)

        @JvmField val charChanged = ServiceLogMessage(10)

        @JvmField val runServerApp = ServiceLogMessage(11)

        @JvmField val processData = ServiceLogMessage(12)

        @JvmField val picUidNull = ServiceLogMessage(13)

        @JvmField val picAlreadyStarted = ServiceLogMessage(14)

        @JvmField val userBusyAck = ServiceLogMessage(15)

        @JvmField val picReceivedId = ServiceLogMessage(16)

        @JvmField val receivedTotal = ServiceLogMessage(17)

        @JvmField val picFinished = ServiceLogMessage(18)

        @JvmField val picAlreadyEnded = ServiceLogMessage(19)

        @JvmField val parsingBytes = ServiceLogMessage(20)

        @JvmField val picAlreadyIgnored = ServiceLogMessage(21)

        @JvmField val unsupportedType = ServiceLogMessage(22)

        @JvmField val unsupportedFormat = ServiceLogMessage(23)

        @JvmField val parseError = ServiceLogMessage(24)

        @JvmField val ackMsgType = ServiceLogMessage(25)

        @JvmField val locMsg = ServiceLogMessage(26)

        @JvmField val emitter = ServiceLogMessage(27)

        @JvmField val remoteNeighborFound = ServiceLogMessage(28)

        /**
         * Index 29 has no branch of its own and resolves through the else case.
         */
        @JvmField val neighborAlreadyAdded = ServiceLogMessage(29)
    }
}
