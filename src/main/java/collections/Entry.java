/*
 * key and value are final, while next and previous stay public and mutable so the chain can be
 * relinked around the entry.
 */
package collections;

import java.util.Map;

/**
 * SafeIterableMap.Entry: a key, its value and the links to the neighbouring entries.
 */
public class Entry implements Map.Entry {
    public final Object key;
    public final Object value;
    public Entry next;
    public Entry previous;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Entries are read-only, so any attempt to change the value throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object o) {
        // Only another Entry can be equal, not any other Map.Entry; a null key or value throws
        // NullPointerException here.
        return o instanceof Entry && key.equals(((Entry) o).key) && value.equals(((Entry) o).value);
    }

    @Override
    public int hashCode() {
        // The XOR of the two hashes matches the Map.Entry contract, and the links take part in
        // neither hash nor equality.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
