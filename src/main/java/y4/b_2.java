package y4;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * Walks from first by step and stops after returning last, so last must be reachable from first in
 * whole steps.
 */
public final class b_2 extends IntIterator {
    public final int b;
    public final int c;
    public boolean d;
    public int e;

    public b_2(int first, int last, int step) {
        this.b = step;
        this.c = last;
        boolean hasMore = true;
        if (step > 0 ? first > last : first < last) {
            hasMore = false;
        }
        d = hasMore;
        e = !hasMore ? last : first;
    }

    @Override
    public final int nextInt() {
        int value = this.e;
        // Reaching last clears d once. A second call there, or any call on an empty range, throws.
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
