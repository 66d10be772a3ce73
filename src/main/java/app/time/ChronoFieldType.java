/*
 * Each constant pairs a unit with the range that wraps it. getField turns that pair into a
 * DurationField, taking both lengths in milliseconds from DurationFieldType and the zone from the
 * chronology. For HOUR_OF_DAY that is 3600000 ms units within an 86400000 ms day, so its value
 * runs from 0 to 23. MILLIS_OF_DAY runs from 0 to 86399999.
 */
package app.time;

/** A time-of-day field: a count of durationType units within one rangeType unit. */
public enum ChronoFieldType {
    HOUR_OF_DAY(DurationFieldType.HOURS, DurationFieldType.DAYS),
    MINUTE_OF_HOUR(DurationFieldType.MINUTES, DurationFieldType.HOURS),
    SECOND_OF_MINUTE(DurationFieldType.SECONDS, DurationFieldType.MINUTES),
    MILLIS_OF_SECOND(DurationFieldType.MILLIS, DurationFieldType.SECONDS),
    MILLIS_OF_DAY(DurationFieldType.MILLIS, DurationFieldType.DAYS);

    public final DurationFieldType durationType;
    public final DurationFieldType rangeType;

    ChronoFieldType(DurationFieldType durationType, DurationFieldType rangeType) {
        this.durationType = durationType;
        this.rangeType = rangeType;
    }

    public DurationField getField(Chronology chronology) {
        return new DurationField(durationType.getField(chronology).getUnitMillis(),
                rangeType.getField(chronology).getUnitMillis(), chronology.getZone());
    }
}
