package pool;

/**
 * ktor Buffer, the type BufferPool lends.
 */
public class Buffer {

    /** The companion object, which BufferPool only touches. */
    public static final Object Companion = new Object();
}
