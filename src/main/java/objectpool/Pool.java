/*
 * Instances leave through borrow and come back through recycle until the pool is closed.
 */
package objectpool;

/**
 * ktor ObjectPool: lends instances and takes them back.
 */
public interface Pool {

    Object borrow();

    void recycle(Object instance);

    void close();

    /** Disposes the pool; close does the same. */
    default void dispose() {
        close();
    }
}
