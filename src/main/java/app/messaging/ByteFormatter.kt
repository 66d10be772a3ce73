/*
 * Formats a byte as two hex digits: masking with 0xFF makes -1 print as "FF" and 10 as "0A".
 */
package app.messaging

/**
 * A byte as two uppercase hex digits, as the radio code compares them ("7E", "7D" ...).
 */
object ByteFormatter : (Any?) -> CharSequence {
    override fun invoke(value: Any?): CharSequence = "%02X".format((value as Byte).toInt() and 0xFF)
}
