/*
 * Iterator over a SafeIterableMap that reads the map's head only on its first next() call, so
 * entries added after it was created are still reached. supportRemove keeps the cursor off an
 * entry that is being removed.
 */
package collections;

import java.util.Iterator;

public final class IteratorWithAdditions extends SupportRemove implements Iterator {
    public Entry cursor;
    public final SafeIterableMap map;
    public boolean mBeforeFirst = true;

    public IteratorWithAdditions(SafeIterableMap map) {
        this.map = map;
    }

    @Override
    public final void supportRemove(Entry entry) {
        // When the cursor's entry is removed, the cursor steps back one entry; if no entry is left
        // before it, the next call starts again from the head.
        if(entry == this.cursor) {
            this.cursor = this.cursor.previous;
            this.mBeforeFirst = this.cursor == null;
        }

    }

    @Override
    public final boolean hasNext() {
        return this.mBeforeFirst?this.map.head != null:(this.cursor != null && this.cursor.next != null);
    }

    @Override
    public final Object next() {
        if(this.mBeforeFirst) {
            this.mBeforeFirst = false;
            this.cursor = this.map.head;
        } else {
            this.cursor = this.cursor != null?this.cursor.next:null;
        }

        return this.cursor;
    }
}
