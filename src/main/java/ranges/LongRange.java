/*
 * Inclusive long range with step 1. toString prints the stored bounds, such as 1..3, or 5..3 for
 * an empty range, and contains is false for every value of an empty range.
 */
package ranges;

public final class LongRange extends LongProgression {
    static {
        new LongRange(1L, 0L);
    }

    public LongRange(long first, long last) {
        super(first, last);
    }

    @Override
    public final boolean equals(Object o) {
        // Two empty ranges are equal whatever their bounds. Otherwise both bounds must match
        // exactly.
        boolean sameType = o instanceof LongRange;
        boolean result = false;
        if (sameType) {
            long first = this.first;
            long last = this.last;
            // If this range is empty and the other is too, the break skips the bound check and
            // result becomes true. 5..3 against 1..3 falls through and fails on first.
            bothEmpty: {
                if ((first > last ? 1 : 0) != 0) {
                    LongProgression other = (LongRange) o;
                    if ((other.first > other.last ? 1 : 0) != 0) {
                        break bothEmpty;
                    }
                }
                LongProgression other = (LongRange) o;
                if (first != other.first || last != other.last) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Containment is inclusive at both ends.
     */
    public final boolean contains(long value) {
        return first <= value && value <= last;
    }

    /**
     * For 1..2 the folded halves are 1 and 2, giving 31 * 1 + 2 = 33.
     */
    @Override
    public final int hashCode() {
        long first = this.first;
        long last = this.last;
        // Each 64-bit bound is folded to 32 bits by xoring its halves, as Long.hashCode does.
        // Empty ranges give -1 to agree with equals.
        return (first > last ? 1 : 0) != 0 ? -1 : (int) (31 * (first ^ first >>> 32) + (last >>> 32 ^ last));
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    /**
     * Makes the range 0..0, which holds the single value 0.
     */
    protected LongRange() {
        super(0L, 0L);
    }
}
