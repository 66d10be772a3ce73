package i3;

import java.util.Arrays;

/**
 * Tink PrimitiveSet prefix: a key of the keyset map, equal when the bytes are equal.
 */
public final class i_2 {

    private final byte[] prefix;

    public i_2(byte[] prefix) {
        this.prefix = Arrays.copyOf(prefix, prefix.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i_2 && Arrays.equals(prefix, ((i_2) o).prefix);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(prefix);
    }
}
