/*
 * Gives field-based instants one ordering, equality and hash built only from getFieldCount and
 * getFieldValue. Subclasses add the field lookups declared abstract here. equals and hashCode
 * agree because both read the same field values.
 */
package chronobase;

import app.time.ChronoFieldType;
import app.time.Chronology;
import app.time.DurationField;

/** Base of instants made of fields; compares, equates and hashes by field values. */
public abstract class BaseInstant implements ReadableInstant {

    public abstract int get(ChronoFieldType field);

    public abstract boolean isSupported(ChronoFieldType field);

    public abstract DurationField getDurationField(int index, Chronology chronology);

    /** Compares the field values in index order, then the field counts. */
    protected int compareToBase(ReadableInstant other) {
        int count = Math.min(getFieldCount(), other.getFieldCount());
        for (int i = 0; i < count; i++) {
            int result = Integer.compare(getFieldValue(i), other.getFieldValue(i));
            if (result != 0) {
                return result;
            }
        }
        // When every shared field matches, the shorter instant sorts first: fields (12, 30)
        // against (12, 30, 5) compare 2 with 3 and give a negative result.
        return Integer.compare(getFieldCount(), other.getFieldCount());
    }

    @Override
    public boolean equals(Object object) {
        // The chronology is never compared, so any ReadableInstant with the same fields counts as
        // equal, whatever its class.
        return object instanceof ReadableInstant && compareToBase((ReadableInstant) object) == 0;
    }

    @Override
    public int hashCode() {
        int hash = getFieldCount();
        for (int i = 0; i < getFieldCount(); i++) {
            hash = 31 * hash + getFieldValue(i);
        }
        return hash;
    }
}
