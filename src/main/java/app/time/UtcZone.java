/*
 * The fixed zone with offset zero, shared through INSTANCE. Every offset method returns 0, and the
 * local and UTC conversions return their input unchanged. Any UtcZone equals any other UtcZone.
 */
package app.time;

/**
 * The fixed UTC zone.
 */
public final class UtcZone extends Zone {

    /** The shared instance of this class. */
    public static final UtcZone INSTANCE = new UtcZone();

    public UtcZone() {
        super("UTC");
    }
    
    @Override
    public boolean isFixed() {
        return true;
    }
    
    @Override
    public int getOffset(long instant) {
        return 0;
    }

    @Override
    public int getStandardOffset(long instant) {
        return 0;
    }

    @Override
    public int getOffsetFromLocal(long instant) {
        return 0;
    }

    @Override
    public long convertUtcToLocal(long utcMillis) {
        return utcMillis;
    }

    @Override
    public long convertLocalToUtc(long localMillis) {
        return localMillis;
    }

    @Override
    public String getNameKey(long instant) {
        return "UTC";
    }
    
    @Override
    public boolean equals(Object object) {
        return object instanceof UtcZone;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
