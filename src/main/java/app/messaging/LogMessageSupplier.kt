/*
 * Lazily builds one of several log lines from a text value, picked by caseIndex, so nothing is
 * formatted until the supplier is invoked.
 */
package app.messaging

import util.Helpers

class LogMessageSupplier(private val text: String, private val caseIndex: Int) : () -> String {
    override fun invoke(): String {
        return when (caseIndex) {
            0 -> {
                // Render the command bytes as upper-case hex
                val bytes = Helpers.utf8Bytes(text)
                val hexChars = "0123456789ABCDEF".toCharArray()
                val out = CharArray(bytes.size * 2)
                for (i in bytes.indices) {
                    // Masking with 0xff turns a signed byte into 0..255, so both lookups stay
                    // inside the 16-entry table; e.g. byte -1 becomes 255 and writes "FF".
                    val value = bytes[i].toInt() and 0xff
                    out[i * 2] = hexChars[value ushr 4]
                    out[i * 2 + 1] = hexChars[value and 0xf]
                }
                "write exit AT Command " + String(out)
            }
            1 -> "ble data is $text"
            2 -> {"trying to parse frame $text ...."}
            // parseInt throws NumberFormatException when text is not a decimal integer.
            3 -> "adding id ${Integer.parseInt(text)}"
            4 -> "pic received id$text"
            5 -> "neighbor: receiveFNResponse $text"
            6 -> "pic data missing,starting to request for $text"
            else -> {"AppMessageService update contact for $text"}
        }
    }
}
