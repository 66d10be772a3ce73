package y4;

public final class c_2 extends a_2 {
    /**
     * Shared empty range, since first 1 exceeds last 0.
     */
    public static final c_2 e = new c_2(1, 0);

    public c_2(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof c_2) {
            // two empty ranges are equal whatever their bounds
            if (!isEmpty() || !((c_2) o).isEmpty()) {
                a_2 other = (c_2) o;
                int otherFirst = other.b;
                if (this.b != otherFirst) {
                    return false;
                }
                int otherLast = other.c;
                if (c != otherLast) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Containment is inclusive at both ends. An empty range contains nothing because b > c.
     */
    public final boolean g(int value) {
        return b <= value && value <= c;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal.
        return isEmpty() ? -1 : b * 31 + c;
    }

    @Override
    public final boolean isEmpty() {
        return b > c;
    }

    @Override
    public final String toString() {
        return b + ".." + c;
    }
}
