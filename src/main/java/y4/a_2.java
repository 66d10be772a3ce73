package y4;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * IntProgression: from b to c by step d; c is moved back onto the last reachable element.
 */
public abstract class a_2 implements Iterable, KMappedMarker {
    public final int b;
    public final int c;
    public final int d;

    public a_2(int first, int last, int step) {
        this.b = first;
        this.c = ProgressionUtilKt.getProgressionLastElement(first, last, step);
        this.d = step;
    }

    public boolean isEmpty() {
        return d > 0 ? b > c : b < c;
    }

    @Override
    public final Iterator iterator() {
        return new b_2(b, c, d);
    }
}
