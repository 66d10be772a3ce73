/*
 * Stores one unit's fixed length in milliseconds. DurationField extends it with a range and a
 * zone, and isSupported always reports true.
 */
package app.time;

/** A unit of time of a chronology, measured in milliseconds. */
public class FieldDuration {

    private final long unitMillis;

    public FieldDuration(long unitMillis) {
        this.unitMillis = unitMillis;
    }

    public long getUnitMillis() {
        return unitMillis;
    }

    public boolean isSupported() {
        return true;
    }
}
