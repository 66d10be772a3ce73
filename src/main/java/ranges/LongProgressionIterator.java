/*
 * Uses the same protocol as the int iterator, on long values. nextLong returns next and adds step
 * while the value differs from last, and clears hasNext when it reaches last.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

/**
 * Long counterpart of the int iterator. It returns last and then stops, so last must be whole
 * steps from first.
 */
public final class LongProgressionIterator extends LongIterator {
    public final long step;
    public final long finalElement;
    public boolean hasNext;
    public long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.finalElement = last;
        boolean hasMore = true;
        // A positive step needs first <= last and a negative step needs first >= last; otherwise
        // the range is empty.
        if (step > 0L ? first > last : first < last) {
            hasMore = false;
        }
        hasNext = hasMore;
        // For an empty range next starts at last, so the first nextLong sees finalElement with
        // hasNext false and throws NoSuchElementException.
        next = !hasMore ? last : first;
    }

    @Override
    public final long nextLong() {
        long value = this.next;
        // The equality check comes before the addition, so a range ending at Long.MAX_VALUE never
        // computes MAX_VALUE + 1.
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            this.next = step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }
}
