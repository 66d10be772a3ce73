/*
 * Stateless formatter with one shared ISO instance.
 */
package chronoformat;

import java.util.Locale;

import app.time.ChronoInstant;

/** Prints time-of-day values; ISO prints HH:mm:ss.SSS. */
public final class ChronoFormatter {

    public static final ChronoFormatter ISO = new ChronoFormatter();

    /** The instant's millis of day as HH:mm:ss.SSS. */
    public String print(ChronoInstant instant) {
        long m = instant.millis;
        // Locale.ROOT keeps ASCII digits; 3,723,004 ms prints 01:02:03.004, and hours are not
        // wrapped at 24.
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", m / 3600000, m / 60000 % 60, m / 1000 % 60, m % 1000);
    }
}
