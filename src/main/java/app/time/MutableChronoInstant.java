/*
 * An instant that can be changed in place and cloned. setZone swaps the chronology for one in the
 * new zone and adjusts millis so that the local wall time stays the same.
 */
package app.time;

import java.util.concurrent.atomic.AtomicReference;

import chronobase.BaseMutableInstant;

/**
 * A mutable, cloneable instant.
 */
public final class MutableChronoInstant extends BaseMutableInstant implements Cloneable {

    /**
     * Changes the zone while keeping the local time; null means the default zone.
     */
    public final void setZone(Zone zone) {
        // reading this field initializes ChronoUtils
        AtomicReference reference = ChronoUtils.sharedReference;
        // A null zone, whether passed in or read from the chronology, stands for the default zone.
        if (zone == null) {
            zone = Zone.getDefault();
        }
        Zone current = getChronology().getZone();
        if (current == null) {
            current = Zone.getDefault();
        }
        // The check is by reference, so the same zone object returns early and nothing changes.
        if (zone != current) {
            long instant = millis;

            // The instant moves so that the local time is unchanged; for example, 10:00 in the old
            // zone becomes 10:00 in the new zone.
            long instantLocal = current.getMillisKeepLocal(instant, zone);
            Chronology base = chronology.withZone(zone);
            chronology = ChronoUtils.getChronology(base);
            millis = instantLocal;
        }
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new InternalError("Clone error");
        }
    }

}
