/*
 * Maps an integer kind to a zero-argument action. invoke either builds an object or falls back to
 * describe(), which returns a fixed log text for the kind. Kind 22 reads RadioManager state at
 * call time. The companion holds one preset for each kind from 0 to 29. Because the class is both
 * a Lambda and () -> Any?, an instance can be passed wherever a no-argument function is expected.
 */
package app.startup

import com.mapbox.common.TileStore
import app.settings.SettingsPresenter
import kotlin.jvm.internal.Lambda
import app.conversation.ConversationViewModel
import app.messaging.RadioManager

/**
 * The arity passed to Lambda is 0, matching the () -> Any? interface.
 */
class StartupStep(val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Kinds 0 and 3 return their message text instead of an object. Kinds 1, 2 and every kind above
     * 6 also fall through to describe().
     */
    override fun invoke(): Any? = when (kind) {
        // Gives the same result as the else branch, because describe() is keyed on the same kind.
        0 -> describe()
        3 -> describe()
        // Kinds 4 and 6 call a constructor, so each invoke returns a new instance.
        4 -> ConversationViewModel()
        // Calls TileStore.create() again on every invoke.
        5 -> TileStore.create()
        6 -> SettingsPresenter()
        else -> describe()
    }

    /**
     * Kinds 1, 2 and 7, and any value outside 0..28 that has no entry, return "disconnect device".
     * Kinds 4 to 6 would too, but invoke never sends them here.
     */
    fun describe(): String = when (kind) {
        0 -> "Given string cannot contain non-hex chars."
        3 -> "notif received"
        8 -> "initializing service"
        9 -> "name changed"
        10 -> "local user created"
        11 -> "DevicePresenter observeState"
        12 -> "releaseView Device"
        13 -> "DevicePresenter: Scanning for ble devices"
        14 -> "view attached"
        15 -> "updateMsgs called"
        16 -> "updateMsgs called"
        17 -> "updateMsg"
        18 -> "updateMsg"
        19 -> "observeMsgChanges"
        20 -> "observeMsgChanges"
        21 -> "msg added"
        // Built on each call, so it shows vault and currentUser as they are at that moment.
        22 -> "configure device.." + RadioManager.vault + ", " + RadioManager.currentUser
        23 -> "store is null"
        24 -> "getting values..."
        25 -> "storing values..."
        26 -> "setting now..."
        27 -> "adding delay"
        28 -> "setting id"
        else -> "disconnect device"
    }

    /**
     * Some kinds share a text: updateMessages (15) and updateMessagesCalled (16) both give
     * "updateMsgs called", and kinds 1, 2 and 7 give "disconnect device" like deviceDisconnect (29).
     */
    companion object {
        /**
         * kind is the only state, so StartupStep(n) created elsewhere behaves exactly like the
         * preset with the same number.
         */
        @JvmField val hexValidation: StartupStep = StartupStep(0)
        @JvmField val appData: StartupStep = StartupStep(1)
        @JvmField val fileTransfer: StartupStep = StartupStep(2)
        @JvmField val notifications: StartupStep = StartupStep(3)
        @JvmField val conversationViewModel: StartupStep = StartupStep(4)
        @JvmField val tileStoreCreation: StartupStep = StartupStep(5)
        @JvmField val settingsPresenter: StartupStep = StartupStep(6)
        /**
         * Kind 7 falls through to the else branch in both invoke and describe.
         */
        @JvmField val deviceService: StartupStep = StartupStep(7)
        @JvmField val serviceStart: StartupStep = StartupStep(8)
        @JvmField val nameChange: StartupStep = StartupStep(9)
        @JvmField val userCreate: StartupStep = StartupStep(10)
        @JvmField val deviceObserve: StartupStep = StartupStep(11)
        @JvmField val deviceRelease: StartupStep = StartupStep(12)
        @JvmField val bleScan: StartupStep = StartupStep(13)
        @JvmField val viewAttach: StartupStep = StartupStep(14)
        @JvmField val updateMessages: StartupStep = StartupStep(15)
        @JvmField val updateMessagesCalled: StartupStep = StartupStep(16)
        @JvmField val updateMessage: StartupStep = StartupStep(17)
        @JvmField val updateTargetMessage: StartupStep = StartupStep(18)
        @JvmField val observeTargetMessages: StartupStep = StartupStep(19)
        @JvmField val observeMessageChanges: StartupStep = StartupStep(20)
        @JvmField val messageAdded: StartupStep = StartupStep(21)
        @JvmField val deviceConfigure: StartupStep = StartupStep(22)
        @JvmField val storeMissing: StartupStep = StartupStep(23)
        @JvmField val valuesRead: StartupStep = StartupStep(24)
        @JvmField val valuesWrite: StartupStep = StartupStep(25)
        @JvmField val settingNow: StartupStep = StartupStep(26)
        @JvmField val delayAdd: StartupStep = StartupStep(27)
        @JvmField val idSet: StartupStep = StartupStep(28)
        @JvmField val deviceDisconnect: StartupStep = StartupStep(29)
    }
}
