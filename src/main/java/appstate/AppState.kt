package appstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import location.ConnectionState
import logging.Logger

/**
 * State shared by the whole app: its platform, and which chats are open (their notifications are
 * held back).
 */
class AppState private constructor() {
    var platform: Platform? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** False while the broadcast chat is open. */
    var broadcastState = true

    /** (user id, false while that user's chat is open). */
    val conversationStates = mutableListOf<Pair<String, Boolean>>()

    var deviceState: ConnectionState = ConnectionState.DISCONNECTED

    suspend fun oneTimeSetup() {
        Logger.log { "app state set up for $platform" }
    }

    fun onDeviceStateChanged(state: Any?) {
        deviceState = state as ConnectionState
        Logger.log { "device state $state" }
    }

    companion object {
        private val instance by lazy { AppState() }

        @JvmStatic
        fun getInstance(): AppState = instance
    }
}
