/*
 * Single-method contract for pulling the next byte from an input.
 */
package app.io

/**
 * A source of single bytes.
 */
interface ByteReader {
    fun readByte(): Byte
}
