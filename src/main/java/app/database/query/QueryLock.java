/*
 * Holds one int that the constructor sets once and that never changes.
 */
package app.database.query;

/**
 * A query's lock object; capacity is the number of listeners it is sized for.
 */
public final class QueryLock {
    public final int capacity;

    public QueryLock(int capacity) {
        this.capacity = capacity;
    }
}
