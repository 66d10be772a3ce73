/*
 * chronology starts as new Chronology(null), so getChronology returns an object until a subclass
 * replaces the field.
 */
package chronobase;

import app.time.Chronology;

/** Base of mutable instants: UTC epoch milliseconds and the chronology they are read in. */
public abstract class BaseMutableInstant {

    protected long millis;
    protected Chronology chronology = new Chronology(null);

    public Chronology getChronology() {
        return chronology;
    }
}
