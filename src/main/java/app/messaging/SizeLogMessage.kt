/*
 * Kind 0 compares the pendingPicParts count, read at log time, with the given total; other kinds
 * log it as battery.
 */
package app.messaging

class SizeLogMessage(
    private val size: Int,
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "received size ${RadioManager.pendingPicParts.size}, totalSize = $size "
        else -> "update Battery $size"
    }
}
