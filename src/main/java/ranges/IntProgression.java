/*
 * Holds an arithmetic progression whose last bound is already aligned, so first 1, last 10, step 4
 * stores last 9 and yields 1, 5, 9. Each call to iterator starts a fresh IntProgressionIterator
 * over the stored bounds.
 */
package ranges;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * IntProgression: from first to last by step; last is moved back onto the last reachable element.
 */
public abstract class IntProgression implements Iterable, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = ProgressionUtilKt.getProgressionLastElement(first, last, step);
        this.step = step;
    }

    public boolean isEmpty() {
        // A negative step makes the progression empty when first is below last, as in 5 down to 7.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
