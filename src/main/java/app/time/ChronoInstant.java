package app.time;

import java.io.Serializable;
import java.util.HashSet;

import chronobase.BaseInstant;
import chronobase.ReadableInstant;

import chronoimpl.ZoneKey;

import chronoformat.ChronoFormatter;

import util.LogUtils;

/**
 * An immutable value held as milliseconds within a UTC based {@link Chronology},
 * exposing four fields.
 */
public final class ChronoInstant extends BaseInstant implements Serializable {

    /**
     * Shared by every instance and read by isDurationSupported; only these four duration types
     * pass by membership alone.
     */
    public static final HashSet supportedFields;
    static {
        // the created instance is not kept
        new ChronoInstant();
        // Filled after the throwaway instance above, whose constructor does not read this set.
        supportedFields = new HashSet();
        supportedFields.add(DurationFieldType.MILLIS);
        supportedFields.add(DurationFieldType.SECONDS);
        supportedFields.add(DurationFieldType.MINUTES);
        supportedFields.add(DurationFieldType.HOURS);
    }
    
    /**
     * Milliseconds within a day, not since the epoch; both constructors store a UTC-based value.
     */
    public final long millis;
    
    public final Chronology chronology;
    
	/**
	 * Keeps the local wall time of the instant and drops the date part.
	 */
	public ChronoInstant(long instant, Chronology chronology) {
        super();
        // Normalises the given chronology before its zone is read.
        chronology = ChronoUtils.getChronology(chronology);
        // Shifts the instant so that its local time in the source zone becomes the same local time
        // in UTC.
        instant = chronology.getZone().getMillisKeepLocal(instant, Zone.UTC);
        // From here on all field reads use UTC, so later zone offsets cannot change the stored
        // fields.
        chronology = chronology.withUTC();
        // Example: a local time of 01:00:00.500 stores 3600500.
        this.millis = chronology.millisOfDay().get(instant);
        this.chronology = chronology;
    }

	public ChronoInstant() {
        super();
        Chronology chronology = ChronoUtils.getChronology(ZoneKey.INSTANCE).withUTC();
        this.millis = chronology.getDateTimeMillis(0L);
        this.chronology = chronology;
    }

    /**
     * Gets the value of one of the fields of this datetime.
     *
     * @param field  the field type to get, not null
     * @return the value of that field
     * @throws IllegalArgumentException if the field is null or unsupported
     */
    @Override
    public final int get(ChronoFieldType field) {
        // Null is rejected here; isSupported alone would return false and give a less specific
        // message.
        if (field == null) {
            throw new IllegalArgumentException("The DateTimeFieldType must not be null");
        }
        if (isSupported(field) == false) {
            throw new IllegalArgumentException("Field '" + field + "' is not supported");
        }
        // Reads the field from the stored millis of day, so results stay within one day.
        return field.getField(chronology).get(millis);
    }
    
    /**
     * Gets the chronology of this datetime.
     *
     * @return the Chronology that this datetime uses
     */
    @Override
    public final Chronology getChronology() {
        return chronology;
    }
    
    @Override
    public final int compareTo(Object instant) {
    	// A non-ReadableInstant argument fails here with ClassCastException.
    	final ReadableInstant other = (ReadableInstant) instant;
    	
    	if (this == other) {
    		return 0;
    	}

        if (instant instanceof ChronoInstant) {
            final ChronoInstant otherInstant = (ChronoInstant) instant;
            final Chronology otherChrono = otherInstant.chronology;
            
            // The shortcut applies only when both chronologies are equal; otherwise the base
            // comparison decides.
            if (chronology.equals(otherChrono)) {
                if (millis < otherInstant.millis) {
                    return -1;
                } else if (millis == otherInstant.millis) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
        
        // Reached for other ReadableInstant types and for ChronoInstants with a different
        // chronology.
        return super.compareToBase(other);
    }
    
    /**
     * Gets the field for the specified index in the given chronology.
     * <p>
     * This method uses no instance variables.
     */
    @Override
    public final DurationField getDurationField(int index, Chronology chronology) {
        // Index order (hour, minute, second, millis) must match getFieldValue and the count of
        // four.
        switch (index) {
        case 0:
        	return chronology.hourOfDay();
        case 1:
        	return chronology.minuteOfHour();
        case 2:
        	return chronology.secondOfMinute();
        case 3:
        	return chronology.millisOfSecond();
        default:
        	throw new IndexOutOfBoundsException(LogUtils.format("Invalid index: ", index));
        }
    }
    
    /**
     * Gets the value of the field for the specified index.
     */
    @Override
    public final int getFieldValue(int index) {
    	// Copied into locals so every case reads the same millis and chronology.
    	long instant = millis;
    	Chronology chronology = this.chronology;
        switch (index) {
        case 0:
        	return chronology.hourOfDay().get(instant);
        case 1:
        	return chronology.minuteOfHour().get(instant);
        case 2:
        	return chronology.secondOfMinute().get(instant);
        case 3:
        	return chronology.millisOfSecond().get(instant);
        default:
        	throw new IndexOutOfBoundsException(LogUtils.format("Invalid index: ", index));
        }
    }
    
    /**
     * Does this datetime represent the same instant and chronology as the input.
     *
     * @param object  a datetime to check against, null returns false
     * @return true if equal instant and chronology
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        
        // Same chronology and same millis means equal; anything else falls back to the base
        // equality.
        if (object instanceof ChronoInstant) {
            final ChronoInstant other = (ChronoInstant) object;
            final Chronology otherChrono = other.chronology;
            
            if (chronology.equals(otherChrono)) {
                return (millis == other.millis);
            }
        }
        
        return super.equals(object);
    }
    
    /**
     * Returns true if this value supports the specified field.
     * <p>
     * Both the duration type and the range type of the field must be supported;
     * a range of days is also accepted.
     * 
     * @param field  the field type to check, may be null which returns false
     * @return true if the field is supported
     */
    @Override
    public final boolean isSupported(ChronoFieldType field) {
    	if (field == null) {
        	return false;
        }

        // Both the unit and the range of the field must pass; for example, minute of hour needs
        // MINUTES and HOURS.
        DurationFieldType dft = field.durationType;
        if (isDurationSupported(dft) == false) {
        	return false;
        }

        dft = field.rangeType;
        // A day range is accepted even though DAYS is neither in the set nor shorter than a day.
        return isDurationSupported(dft) || dft == DurationFieldType.DAYS;
    }
    
    /**
     * Returns true if this value supports the specified duration type.
     *
     * @param type  the type to check
     * @return true if the duration type is supported
     */
    public final boolean isDurationSupported(DurationFieldType type) {
        // Null means unsupported rather than an error.
        if (type == null) {
            return false;
        }
        
        final Chronology chrono = chronology;
        final FieldDuration field = type.getField(chrono);
        
    	// A type passes if it is in the set or its unit is shorter than a day, and the
    	// chronology's field also supports it.
    	return (supportedFields.contains(type) || field.getUnitMillis() < chrono.days().getUnitMillis()) == false ? false : field.isSupported();
    }
    
    /**
     * Gets the number of fields.
     * 
     * @return the field count
     */
    @Override
    public final int getFieldCount() {
        // Must equal the number of indexes handled by getDurationField and getFieldValue.
        return 4;
    }

    /**
     * Formats this value with the ISO formatter.
     * 
     * @return the formatted string
     */
    @Override
    public final String toString() {
        // Output depends on the ISO formatter, not on the field accessors here.
        return ChronoFormatter.ISO.print(this);
    }
}
