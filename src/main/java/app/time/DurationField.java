/*
 * Converts the instant to local time, keeps the part within one range unit, and divides that by
 * the unit length.
 */
package app.time;

/** Reads how many whole units lie within the current range unit of an instant's local time. */
public final class DurationField extends FieldDuration {

    private final long rangeMillis;
    private final Zone zone;

    public DurationField(long unitMillis, long rangeMillis, Zone zone) {
        super(unitMillis);
        this.rangeMillis = rangeMillis;
        this.zone = zone;
    }

    /** The field's value for UTC epoch milliseconds, e.g. 1 for the hour of 01:30 local. */
    public int get(long instant) {
        // floorMod keeps instants before the epoch in range. Local -1 ms read as an hour gives 23,
        // not 0 or -1.
        return (int) (Math.floorMod(zone.convertUtcToLocal(instant), rangeMillis) / getUnitMillis());
    }
}
