package util

/** Sizes used when converting bytes to numbers. */
object ByteConversion {
    const val intSize = 4
}
