/*
 * Insertion-ordered linked map with a HashMap index from key to entry, so lookups are hash lookups
 * instead of the base class's walk from the head.
 */
package collections;

import java.util.HashMap;

public final class FastSafeIterableMap extends SafeIterableMap
{
    public final HashMap map = new HashMap<>();
    
    @Override
    public final Entry findEntry(final Object o) {
        return (Entry) this.map.get(o);
    }
    
    /**
     * If the key is already present, its current value is returned and left unchanged; otherwise a
     * new entry is appended at the tail, indexed, and null is returned.
     */
    public final Object putIfAbsent(final Object o, final Object o2) {
        final Entry entry = this.findEntry(o);
        if (entry != null) {
            return entry.value;
        }
        final Entry newEntry = new Entry(o, o2);
        ++this.size;
        final Entry tail = this.tail;
        if (tail == null) {
            this.head = newEntry;
            this.tail = newEntry;
        }
        else {
            tail.next = newEntry;
            newEntry.previous = tail;
            this.tail = newEntry;
        }
        this.map.put(o, newEntry);
        return null;
    }
    
    @Override
    public final Object remove(final Object o) {
        // super.remove finds the entry through the overridden findEntry, so the key must stay in
        // the index until after that call.
        final Object removed = super.remove(o);
        this.map.remove(o);
        return removed;
    }
}
