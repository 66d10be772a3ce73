/*
 * Extends the raw Comparable, so compareTo receives a plain Object.
 */
package chronobase;

import app.time.Chronology;

/** A value made of indexed int fields in a chronology, ordered field by field. */
public interface ReadableInstant extends Comparable {

    Chronology getChronology();

    int getFieldCount();

    int getFieldValue(int index);
}
