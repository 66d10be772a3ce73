/*
 * Supplies fixed log texts chosen by an integer kind, built only when the logger invokes them; the
 * companion keeps one shared instance per kind, so callers pass named constants without creating
 * objects. Some texts read RadioManager state inside invoke, so they show its value at logging
 * time rather than when the constant was created.
 */
package app.messaging

class LogStringMessage(
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "starting set up.."
        1 -> "AppMessageService runSetup"
        // Read on each invoke, so the same PIC_UID constant prints whatever pendingUid holds at
        // that moment.
        2 -> "picUid is ${RadioManager.pendingUid}"
        3 -> "savePicData received chunk empty?: ${RadioManager.pendingPicParts.isEmpty()} "
        4 -> "save picture"
        5 -> "sent AT command"
        6 -> "sendAckFor"
        7 -> "sending loc"
        // Calls RadioManager.loadLocalContact every time this text is built, so logging LOCAL_USER
        // runs that method too.
        8 -> "local user is ${RadioManager.loadLocalContact()}"
        9 -> "observeLocationSetting"
        10 -> "unable to find contact for requesting picture"
        11 -> "sendPickAck"
        12 -> "AppMessageService: Saving new text msg"
        13 -> "setKey"
        14 -> "setNetworkId"
        15 -> "node it set"
        16 -> "AppMessageService,setting transparent mode"
        17 -> "setupAlert"
        18 -> "setupFinished"
        19 -> "rxLoc, updateContact"
        20 -> "transmit packet"
        21 -> "releaseView Settings"
        22 -> "key saved"
        23 -> "view attached"
        24 -> "loadOffline presenter"
        25 -> "updateNeighbor"
        // Kinds 26 and 27 print the same text.
        26 -> "neighbor: 2 id is mine"
        27 -> "neighbor: 2 id is mine"
        28 -> "neighbor: user 1 is null"
        else -> "neighbor: found user 1"
    }

    /**
     * Each constant's index matches its branch above; 29 and any unlisted kind reach the else
     * text, so a new message needs its own branch before else plus a constant here.
     */
    companion object {
        val SETUP_START = LogStringMessage(0)
        val RUN_SETUP = LogStringMessage(1)
        val PIC_UID = LogStringMessage(2)
        val SAVE_PIC_DATA = LogStringMessage(3)
        val SAVE_PICTURE = LogStringMessage(4)
        val SENT_AT_COMMAND = LogStringMessage(5)
        val SEND_ACK_FOR = LogStringMessage(6)
        val SENDING_LOC = LogStringMessage(7)
        val LOCAL_USER = LogStringMessage(8)
        val OBSERVE_LOCATION = LogStringMessage(9)
        val UNABLE_CONTACT = LogStringMessage(10)
        val SEND_PICK_ACK = LogStringMessage(11)
        val SAVING_TEXT = LogStringMessage(12)
        val SET_KEY = LogStringMessage(13)
        val SET_NETWORK_ID = LogStringMessage(14)
        val NODE_SET = LogStringMessage(15)
        val SETTING_TRANSPARENT = LogStringMessage(16)
        val SETUP_ALERT = LogStringMessage(17)
        val SETUP_FINISHED = LogStringMessage(18)
        val RX_LOC = LogStringMessage(19)
        val TRANSMIT_PACKET = LogStringMessage(20)
        val RELEASE_VIEW = LogStringMessage(21)
        val KEY_SAVED = LogStringMessage(22)
        val VIEW_ATTACHED = LogStringMessage(23)
        val LOAD_OFFLINE = LogStringMessage(24)
        val UPDATE_NEIGHBOR = LogStringMessage(25)
        val NEIGHBOR_TWO_ID_MINE = LogStringMessage(26)
        val NEIGHBOR_TWO_ID_MINE_ALT = LogStringMessage(27)
        val NEIGHBOR_USER_1_NULL = LogStringMessage(28)
        val NEIGHBOR_FOUND_USER_1 = LogStringMessage(29)
    }
}
