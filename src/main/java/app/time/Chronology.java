/*
 * Binds one zone to the time-of-day fields. Each field method builds a new DurationField through
 * ChronoFieldType, carrying this zone so that the field reads local time. The zone is fixed at
 * construction: withZone and withUTC return new instances and never change this one. Two
 * chronologies are equal exactly when their zones are equal, and hashCode follows the zone to
 * match.
 */
package app.time;

/** Time-of-day fields of UTC epoch milliseconds, read in one zone's local time. */
public final class Chronology {

    private final Zone zone;

    /** A null zone means the default zone. */
    public Chronology(Zone zone) {
        this.zone = zone == null ? Zone.getDefault() : zone;
    }

    public Zone getZone() {
        return zone;
    }

    public Chronology withZone(Zone zone) {
        return new Chronology(zone);
    }

    public Chronology withUTC() {
        return withZone(Zone.UTC);
    }

    /** The UTC milliseconds of the local milliseconds localMillis in this zone. */
    public long getDateTimeMillis(long localMillis) {
        // In a zone one hour ahead of UTC, local 3600000 gives 0.
        return zone.convertLocalToUtc(localMillis);
    }

    public DurationField hourOfDay() {
        return ChronoFieldType.HOUR_OF_DAY.getField(this);
    }

    public DurationField minuteOfHour() {
        return ChronoFieldType.MINUTE_OF_HOUR.getField(this);
    }

    public DurationField secondOfMinute() {
        return ChronoFieldType.SECOND_OF_MINUTE.getField(this);
    }

    public DurationField millisOfSecond() {
        return ChronoFieldType.MILLIS_OF_SECOND.getField(this);
    }

    public DurationField millisOfDay() {
        return ChronoFieldType.MILLIS_OF_DAY.getField(this);
    }

    /**
     * days gives only the 86400000 ms unit, with no zone or range attached.
     */
    public FieldDuration days() {
        return DurationFieldType.DAYS.getField(this);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Chronology && zone.equals(((Chronology) object).zone);
    }

    @Override
    public int hashCode() {
        return zone.hashCode();
    }
}
