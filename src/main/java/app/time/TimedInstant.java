package app.time;

/**
 * Comparable values that also expose a chronology and an epoch-millisecond value.
 */
public interface TimedInstant extends Comparable {
    /**
     * Gets the chronology to be used.
     * 
     * @return chronology
     */
	Chronology getChronology();
	
	/**
     * Gets the instant in milliseconds.
     *
     * @return the milliseconds
     */
	long getMillis();
	
}
