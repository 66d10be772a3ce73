/*
 * Public, unchecked node; the readable count is limit minus pos, so pos 2 and limit 10 hold 8
 * bytes.
 */
package bytestream;

/**
 * okio Segment: data[pos..limit) holds the readable bytes; next links the buffer's ring.
 */
public final class BufferSegment {
    public byte[] data;
    public int pos;
    public int limit;
    public BufferSegment next;
}
