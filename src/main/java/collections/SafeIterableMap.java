/*
 * Insertion-ordered key-value map kept as a doubly linked list of entries, whose iterators stay
 * usable when entries are removed during a walk. Each iterator() result is stored as a weak key in
 * listeners, and remove() notifies every listener still held before it unlinks the entry. equals,
 * hashCode and toString all walk the map through iterator(), so each call registers one more
 * iterator.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable
{
    public Entry head;
    public Entry tail;
    
    /**
     * Weak keys let registered iterators be collected once callers drop them; only the keys are
     * ever read.
     */
    public final WeakHashMap listeners;
    
    public int size;
    
    public SafeIterableMap() {
        this.listeners = new WeakHashMap();
        this.size = 0;
    }
    
    public Entry findEntry(final Object o) {
        Entry entry;
        // Linear scan from the head that calls equals on each stored key; it returns null when no
        // key matches.
        for (entry = this.head; entry != null && !entry.key.equals(o); entry = entry.next) {}
        return entry;
    }
    
    public Object remove(final Object o) {
        final Entry entry = this.findEntry(o);
        if (entry == null) {
            return null;
        }
        --this.size;
        // Listeners are told before any links change, because they read the removed entry's
        // previous and next to step past it.
        if (!this.listeners.isEmpty()) {
            final Iterator<SupportRemove> iterator = this.listeners.keySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().supportRemove(entry);
            }
        }
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        }
        else {
            this.head = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        }
        else {
            this.tail = entry.previous;
        }
        // Clearing the links keeps the removed entry from pointing back into the list.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }
    
    @Override
    public final Iterator iterator() {
        final AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail, 0);
        this.listeners.put(ascendingIterator, Boolean.valueOf(false));
        return ascendingIterator;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeIterableMap)) {
            return false;
        }
        final SafeIterableMap safeIterableMap = (SafeIterableMap)o;
        if (this.size != safeIterableMap.size) {
            return false;
        }
        final Iterator iterator = this.iterator();
        final Iterator iterator2 = safeIterableMap.iterator();
        while (iterator.hasNext() && iterator2.hasNext()) {
            final Map.Entry entry = (Map.Entry)iterator.next();
            final Object next = iterator2.next();
            // Entries are compared pairwise in iteration order, so two maps are equal only if they
            // hold equal entries in the same insertion order.
            final boolean b2 = (entry == null && next != null) || (entry != null && !entry.equals(next));
            if (b2) {
                return false;
            }
        }
        // Both walks must run out together.
        return !iterator.hasNext() && !iterator2.hasNext();
    }
    
    @Override
    public final int hashCode() {
        final Iterator iterator = this.iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            hash += ((Map.Entry) iterator.next()).hashCode();
        }
        return hash;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        final Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            sb.append(((Map.Entry) iterator.next()).toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
