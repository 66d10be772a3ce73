/*
 * Stores first and last for iteration with a fixed step of 1, and each iterator walks the stored
 * bounds starting at first.
 */
package ranges;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Long range from first to last with a fixed step of 1. It is empty when first exceeds last.
 */
public abstract class LongProgression implements Iterable, KMappedMarker {
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long first, long last) {
        this.first = first;
        // Only a range whose first is below its last goes through alignment; an equal or lower
        // last is kept as given.
        if (first < last) {
            // aligns the last element to the step, which is always 1
            long endMod = last % 1L;
            long endRem = endMod < 0L ? endMod + 1L : endMod;
            long startMod = first % 1L;
            long diff = (endRem - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            // Every long mod 1 is 0, so diff is 0 and last stays as given: first 3, last 10 keeps
            // 10.
            last -= diff < 0L ? diff + 1L : diff;
        }
        this.last = last;
        step = 1L;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a fresh iterator, so the range can be walked repeatedly.
        return new LongProgressionIterator(first, last, step);
    }
}
