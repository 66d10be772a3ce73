/*
 * Map key that compares byte arrays by content rather than by identity.
 */
package crypto.prefix;

import java.util.Arrays;

/**
 * Tink PrimitiveSet prefix: a key of the keyset map, equal when the bytes are equal.
 */
public final class Prefix {

    private final byte[] prefix;

    public Prefix(byte[] prefix) {
        // The copy keeps the caller's later writes to its array from changing this key's hash once
        // it sits in a map.
        this.prefix = Arrays.copyOf(prefix, prefix.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Prefix && Arrays.equals(prefix, ((Prefix) o).prefix);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(prefix);
    }
}
