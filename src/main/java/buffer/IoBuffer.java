/*
 * Buffer subclass adding one shared EMPTY instance, created when the class loads.
 */
package buffer;

import pool.Buffer;

/**
 * ktor IoBuffer; EMPTY is the shared empty buffer.
 */
public class IoBuffer extends Buffer {

    public static final IoBuffer EMPTY = new IoBuffer();
}
