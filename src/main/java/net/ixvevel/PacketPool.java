package net.ixvevel;

/**
 * A query's lock object; capacity is the number of listeners it is sized for.
 */
public final class PacketPool {
    public final int capacity;

    public PacketPool(int capacity) {
        this.capacity = capacity;
    }
}
