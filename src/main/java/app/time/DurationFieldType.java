/*
 * Unit lengths are fixed millisecond counts, so every day here is 86400000 ms. getField wraps this
 * length in a new FieldDuration on each call.
 */
package app.time;

/** A unit of time, with its length in milliseconds. */
public enum DurationFieldType {
    MILLIS(1L), SECONDS(1000L), MINUTES(60000L), HOURS(3600000L), DAYS(86400000L);

    private final long unitMillis;

    DurationFieldType(long unitMillis) {
        this.unitMillis = unitMillis;
    }

    public FieldDuration getField(Chronology chronology) {
        return new FieldDuration(unitMillis);
    }
}
