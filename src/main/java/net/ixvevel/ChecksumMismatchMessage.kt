/*
 * Builds a log message that shows an actual and an expected checksum byte as two hex digits each,
 * when invoked.
 */
package net.ixvevel

import util.Utils

/** Log message showing both checksums as two hex digits each. */
class ChecksumMismatchMessage(val actual: Byte, val expected: Byte): () -> String {

    override fun invoke(): String {
        val digits = Utils.HEX_DIGITS
        val actualChars = CharArray(2)
        // Masking with 0xf drops the sign bits from toInt, so a byte of 0xFA (-6) still indexes
        // digits[15] here and digits[10] below.
        actualChars[0] = digits[actual.toInt() shr 4 and 0xf]
        actualChars[1] = digits[actual.toInt() and 0xf]
        val actualText = String(actualChars)
        val expectedChars = CharArray(2)
        expectedChars[0] = digits[expected.toInt() shr 4 and 0xf]
        expectedChars[1] = digits[expected.toInt() and 0xf]
        return "checksum mismatch $actualText expected: ${String(expectedChars)}"
    }
}
