package y4;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

/**
 * Long counterpart of the int iterator. It returns last and then stops, so last must be whole
 * steps from first.
 */
public final class e_2 extends LongIterator {
    public final long b;
    public final long c;
    public boolean d;
    public long e;

    public e_2(long first, long last, long step) {
        this.b = step;
        this.c = last;
        boolean hasMore = true;
        // A positive step needs first <= last and a negative step needs first >= last; otherwise
        // the range is empty.
        if (step > 0L ? first > last : first < last) {
            hasMore = false;
        }
        d = hasMore;
        e = !hasMore ? last : first;
    }

    @Override
    public final long nextLong() {
        long value = this.e;
        if (value == c) {
            if (!d) {
                throw new NoSuchElementException();
            }
            d = false;
        } else {
            this.e = b + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return d;
    }
}
