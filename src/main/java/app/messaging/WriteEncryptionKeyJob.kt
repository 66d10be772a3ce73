/*
 * Sends the radio its encryption key as a coroutine job. It logs the step, then sends one KY
 * command frame whose parameter is the key's bytes.
 */
package app.messaging

import util.Utils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import net.ixvevel.AtCommandPacket

/**
 * Writes the encryption key to the radio (KY, frame 13); the key's hex digits are padded to an
 * even count with a leading 0.
 */
class WriteEncryptionKeyJob(
    private val key: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.log(LogStringMessage.SET_KEY)
        // Each byte takes two hex digits, so an odd count gets a leading zero, which keeps the
        // value: "ABC" becomes "0ABC", two bytes.
        val hex = if (key.length % 2 != 0) "0$key" else key
        RadioManager.sendFrame(AtCommandPacket(13, "KY", Utils.hexToBytes(hex)))
    }
}
