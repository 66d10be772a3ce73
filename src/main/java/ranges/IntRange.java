/*
 * Inclusive int range with step 1, so the aligned last equals the given last. toString prints an
 * empty range with its own bounds, such as 5..3.
 */
package ranges;

public final class IntRange extends IntProgression {
    /**
     * Shared empty range, since first 1 exceeds last 0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public final boolean equals(Object o) {
        // Any object that is not an IntRange gives false.
        if (o instanceof IntRange) {
            // two empty ranges are equal whatever their bounds
            if (!isEmpty() || !((IntRange) o).isEmpty()) {
                IntProgression other = (IntRange) o;
                int otherFirst = other.first;
                // Unless both ranges are empty, both bounds must match: 1..3 equals 1..3 but not
                // 1..4, while 5..3 equals 1..0.
                if (this.first != otherFirst) {
                    return false;
                }
                int otherLast = other.last;
                if (last != otherLast) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Containment is inclusive at both ends. An empty range contains nothing because first > last.
     */
    public final boolean contains(int value) {
        return first <= value && value <= last;
    }

    /**
     * For 1..3 the hash is 1 * 31 + 3 = 34. The product may wrap past the int range, which only
     * changes the hash value.
     */
    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal.
        return isEmpty() ? -1 : first * 31 + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
