package y4;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Long range from b to c with a fixed step of 1. It is empty when b exceeds c.
 */
public abstract class d_2 implements Iterable, KMappedMarker {
    public final long b;
    public final long c;
    public final long d;

    public d_2(long b, long c) {
        this.b = b;
        if (b < c) {
            // aligns the last element to the step, which is always 1
            long endMod = c % 1L;
            long endRem = endMod < 0L ? endMod + 1L : endMod;
            long startMod = b % 1L;
            long diff = (endRem - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            c -= diff < 0L ? diff + 1L : diff;
        }
        this.c = c;
        d = 1L;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a fresh iterator, so the range can be walked repeatedly.
        return new e_2(b, c, d);
    }
}
