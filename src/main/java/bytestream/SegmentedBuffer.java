/*
 * Subclasses supply byte lookup by absolute position, decoding of a byte count in a charset, and
 * skipping; head exposes the first segment.
 */
package bytestream;

import java.nio.charset.Charset;

/**
 * okio Buffer as BufferUtil reads it: a ring of segments starting at head.
 */
public abstract class SegmentedBuffer {
    public BufferSegment head;

    public abstract byte getByte(long pos);

    public abstract String readString(long byteCount, Charset charset);

    public abstract void skip(long byteCount);
}
