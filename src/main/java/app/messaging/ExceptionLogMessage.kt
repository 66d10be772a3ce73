/*
 * Lazily formats an exception for logging: kind 0 reports a frame parse failure, any other kind a
 * coroutine error.
 */
package app.messaging

class ExceptionLogMessage(
    private val e: Exception,
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "Unable to parse frame $e"
        else -> "Coroutine error $e"
    }
}
