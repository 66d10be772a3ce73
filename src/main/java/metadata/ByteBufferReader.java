/*
 * Moves through a shared ByteBuffer, and each read advances its position.
 */
package metadata;

import java.nio.ByteBuffer;

/**
 * Reads a font's big-endian tables from a buffer.
 */
public final class ByteBufferReader {
    public final ByteBuffer buffer;

    public ByteBufferReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void skip(int count) {
        buffer.position(buffer.position() + count);
    }

    public long readUnsignedInt() {
        // Reads four bytes in the buffer's byte order and masks them to an unsigned long, so FF FF
        // FF FF gives 4294967295 rather than -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
