package y4;

public final class f_2 extends d_2 {
    static {
        new f_2(1L, 0L);
    }

    public f_2(long first, long last) {
        super(first, last);
    }

    @Override
    public final boolean equals(Object o) {
        // Two empty ranges are equal whatever their bounds. Otherwise both bounds must match
        // exactly.
        boolean sameType = o instanceof f_2;
        boolean result = false;
        if (sameType) {
            long first = this.b;
            long last = this.c;
            bothEmpty: {
                if ((first > last ? 1 : 0) != 0) {
                    d_2 other = (f_2) o;
                    if ((other.b > other.c ? 1 : 0) != 0) {
                        break bothEmpty;
                    }
                }
                d_2 other = (f_2) o;
                if (first != other.b || last != other.c) {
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
    public final boolean f(long value) {
        return b <= value && value <= c;
    }

    @Override
    public final int hashCode() {
        long first = this.b;
        long last = this.c;
        // Each 64-bit bound is folded to 32 bits by xoring its halves, as Long.hashCode does.
        // Empty ranges give -1 to agree with equals.
        return (first > last ? 1 : 0) != 0 ? -1 : (int) (31 * (first ^ first >>> 32) + (last >>> 32 ^ last));
    }

    @Override
    public final String toString() {
        return b + ".." + c;
    }

    protected f_2() {
        super(0L, 0L);
    }
}
