/*
 * Keeps the next value and a hasNext flag. nextInt returns next and adds step each time until it
 * returns the final element, and then hasNext turns false.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * Walks from first by step and stops after returning last, so last must be reachable from first in
 * whole steps.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasMore = true;
        if (step > 0 ? first > last : first < last) {
            hasMore = false;
        }
        hasNext = hasMore;
        // An empty range starts next at last, so the first nextInt hits finalElement with hasNext
        // already false.
        next = !hasMore ? last : first;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Reaching last clears hasNext once. A second call there, or any call on an empty range, throws.
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            // Stopping on equality before adding step means no overflow at the end. A range ending
            // at Int.MAX_VALUE returns that value without computing MAX_VALUE + 1, and 1 to 9 by 4
            // returns 1, 5, 9.
            this.next = step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }
}
