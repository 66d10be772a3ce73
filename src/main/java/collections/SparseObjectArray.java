/*
 * Maps int keys to objects with two parallel arrays, keys and values, kept in ascending key order
 * over the first size entries, so lookups are a binary search. put appends directly when the key
 * is above every stored key; otherwise it hands off to insert. insert overwrites a matching key,
 * reuses a DELETED slot at the insertion point, or shifts the tail right by one. Both growth paths
 * size the arrays from the same (2^n - 12) / 4 series. get treats a DELETED value as absent.
 */
package collections;

import util.Helpers;

public final class SparseObjectArray implements Cloneable {
    /**
     * Marker object in values that get reports as absent and insert may overwrite in place.
     */
    public static final Object DELETED = new Object();

    /**
     * Ascending, with no repeated key, over indices 0 to size - 1; slots past size are spare
     * capacity.
     */
    public int[] keys;

    /**
     * values[i] belongs to keys[i]; every shift or copy moves both arrays together.
     */
    public Object[] values;
    public int size;

    public SparseObjectArray() {
        // Capacity is taken from the (2^n - 12) byte series, starting from room for 10 entries
        int i6 = 4;
        int byteSize;
        // Trace: n=4 gives 4 bytes and n=5 gives 20, both under 40; n=6 gives 52, so byteSize is
        // 52 and each array gets 13 slots. If i6 reached 32, the loop would stop at 40 bytes,
        // which is 10 slots.
        while (true) {
            byteSize = 40;
            if (i6 >= 32) {
                break;
            }
            byteSize = (1 << i6) - 12;
            if (40 <= byteSize) {
                break;
            }
            i6++;
        }
        int capacity = byteSize / 4;
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public final void put(int i6, Object obj) {
        int i7 = this.size;
        // Fast path: with no entries, or a key above the last stored key, appending keeps the
        // order without a search.
        if (i7 == 0 || i6 > this.keys[i7 - 1]) {
            if (i7 >= this.keys.length) {
                // Asks for one more slot, then rounds up to the next series size. Example: a full
                // 13-slot map needs 56 bytes; 52 is too small and 116 fits, so the new arrays hold
                // 29 slots. If no series value up to 2^31 - 12 fits, the exact (size + 1) * 4 is
                // kept.
                int byteSize = (i7 + 1) * 4;
                for (int i8 = 4; i8 < 32; i8++) {
                    int i9 = (1 << i8) - 12;
                    if (byteSize <= i9) {
                        byteSize = i9;
                        break;
                    }
                }
                int capacity = byteSize / 4;
                int[] iArr = new int[capacity];
                Object[] objArr = new Object[capacity];
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = iArr;
                this.values = objArr;
            }
            this.keys[i7] = i6;
            this.values[i7] = obj;
            this.size = i7 + 1;
            return;
        }
        // Keys at or below the last stored key, including ones already present, go through the
        // search-based path.
        insert(i6, obj);
    }

    /**
     * Copies both arrays, so later puts on either map leave the other unchanged. Array clone is
     * shallow, so both maps share the stored value objects.
     */
    @Override
    public final SparseObjectArray clone() {
        try {
            SparseObjectArray sparseObjectArray = (SparseObjectArray) super.clone();
            sparseObjectArray.keys = (int[]) this.keys.clone();
            sparseObjectArray.values = (Object[]) this.values.clone();
            return sparseObjectArray;
        } catch (CloneNotSupportedException e6) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e6);
        }
    }

    /**
     * Returns the stored value for the key. Returns num when the key is missing or its value is
     * DELETED.
     */
    public final Object get(int i6, Integer num) {
        int f6 = Helpers.binarySearch(this.size, i6, this.keys);
        if (f6 >= 0) {
            Object[] objArr = this.values;
            if (objArr[f6] != DELETED) {
                return objArr[f6];
            }
        }
        return num;
    }

    public final void insert(int i6, Object obj) {
        int f6 = Helpers.binarySearch(this.size, i6, this.keys);
        if (f6 >= 0) {
            this.values[f6] = obj;
            return;
        }
        // A negative search result is turned into the insertion point with ~. The code treats that
        // point as the index of the first stored key above the new key.
        int i7 = ~f6;
        int i8 = this.size;
        if (i7 < i8) {
            Object[] objArr = this.values;
            // Writing into a DELETED slot at the insertion point keeps the order. The key there is
            // the first one above the new key, and the key before it is below the new key.
            if (objArr[i7] == DELETED) {
                this.keys[i7] = i6;
                objArr[i7] = obj;
                return;
            }
        }
        if (i8 >= this.keys.length) {
            int byteSize = (i8 + 1) * 4;
            for (int i11 = 4; i11 < 32; i11++) {
                int i12 = (1 << i11) - 12;
                if (byteSize <= i12) {
                    byteSize = i12;
                    break;
                }
            }
            int capacity = byteSize / 4;
            int[] iArr = new int[capacity];
            Object[] objArr2 = new Object[capacity];
            int[] iArr2 = this.keys;
            System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
            Object[] objArr3 = this.values;
            System.arraycopy(objArr3, 0, objArr2, 0, objArr3.length);
            this.keys = iArr;
            this.values = objArr2;
        }
        // Example: for keys [2, 5, 9], inserting 7 gives insertion point 2. One entry (9) moves to
        // index 3, then 7 goes into index 2 and size becomes 4. When the insertion point equals
        // size, nothing is shifted.
        int i9 = this.size - i7;
        if (i9 != 0) {
            int[] iArr3 = this.keys;
            int i10 = i7 + 1;
            System.arraycopy(iArr3, i7, iArr3, i10, i9);
            Object[] objArr4 = this.values;
            System.arraycopy(objArr4, i7, objArr4, i10, this.size - i7);
        }
        this.keys[i7] = i6;
        this.values[i7] = obj;
        this.size++;
    }

    @Override
    public final String toString() {
        int i6 = this.size;
        if (i6 <= 0) {
            return "{}";
        }
        // Sizes the buffer at about 28 characters per entry. A value that is the map itself prints
        // as (this Map) rather than calling this method again.
        StringBuilder sb = new StringBuilder(i6 * 28);
        sb.append('{');
        for (int i8 = 0; i8 < this.size; i8++) {
            if (i8 > 0) {
                sb.append(", ");
            }
            int i9 = this.keys[i8];
            sb.append(i9);
            sb.append('=');
            Object obj = this.values[i8];
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Map)");
            }
        }
        return sb.append('}').toString();
    }
}
