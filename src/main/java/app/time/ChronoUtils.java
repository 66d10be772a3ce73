/*
 * Holds the process-wide default zone that Zone.getDefault reads. It also builds chronologies from
 * a possibly null chronology or from a ZoneKey.
 */
package app.time;

import java.util.concurrent.atomic.AtomicReference;

import chronoimpl.ZoneKey;

/** Chronology look-ups and the default zone shared by the time classes. */
public final class ChronoUtils {

    /** The default zone, UTC unless set. */
    public static final AtomicReference<Zone> sharedReference = new AtomicReference<>(Zone.UTC);

    /** The given chronology, or one in the default zone for null. */
    public static Chronology getChronology(Chronology chronology) {
        // The new Chronology reads the default zone at construction and keeps it. Setting
        // sharedReference later does not change the chronology returned here.
        return chronology == null ? new Chronology(null) : chronology;
    }

    public static Chronology getChronology(ZoneKey key) {
        return new Chronology(key.zone);
    }
}
