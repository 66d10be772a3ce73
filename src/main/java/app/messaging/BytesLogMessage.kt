/*
 * Renders a byte array into log text only when invoked: kind 0 gives uppercase hex, 1 and any
 * unmatched kind give the size, and 2 lists signed decimal values.
 */
package app.messaging

class BytesLogMessage(
    private val bytes: ByteArray,
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> run {
            val hexChars = CharArray(bytes.size * 2)
            val hexArray = "0123456789ABCDEF".toCharArray()
            for (i in bytes.indices) {
                val v = bytes[i].toInt() and 0xFF  // Convert byte to unsigned int
                // Byte 0xAB gives v 171, high nibble 10 and low nibble 11, so 'A' then 'B'.
                hexChars[i * 2] = hexArray[v ushr 4]  // Get high nibble
                hexChars[i * 2 + 1] = hexArray[v and 0x0F]  // Get low nibble
            }
            "byte array to string ${String(hexChars)}"
        }
        1 -> "packet bytes ${bytes.size}"
        2 -> "sending pic request ${bytes.contentToString()}"
        else -> "byte size is ${bytes.size}"
    }
}
