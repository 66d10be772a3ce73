/*
 * Base of the time zones. Subclasses supply the offsets, names and conversions between UTC and
 * local time. This class adds the shared default zone and a conversion that keeps local time
 * across zones. UTC is a single shared instance.
 */
package app.time;

/** A time zone, named by its id, that converts between UTC and local milliseconds. */
public abstract class Zone {

    public static final Zone UTC = new UtcZone();

    public final String id;

    protected Zone(String id) {
        this.id = id;
    }

    public static Zone getDefault() {
        return ChronoUtils.sharedReference.get();
    }

    /** The instant in newZone (null: the default) that has the same local time as instant here. */
    public long getMillisKeepLocal(long instant, Zone newZone) {
        // Converts to local time here, then reads that same local time in the target zone. For
        // example, 09:00 UTC in a zone one hour ahead is 10:00 local, which becomes 10:00 UTC when
        // kept into UTC.
        return (newZone == null ? getDefault() : newZone).convertLocalToUtc(convertUtcToLocal(instant));
    }

    public abstract boolean isFixed();

    public abstract int getOffset(long instant);

    public abstract int getStandardOffset(long instant);

    public abstract int getOffsetFromLocal(long instant);

    public abstract long convertUtcToLocal(long utcMillis);

    public abstract long convertLocalToUtc(long localMillis);

    public abstract String getNameKey(long instant);
}
