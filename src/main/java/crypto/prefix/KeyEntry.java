/*
 * getPrimitive returns Object, so callers cast it to the primitive they expect.
 */
package crypto.prefix;

/**
 * Tink PrimitiveSet.Entry: a key's primitive and its output prefix.
 */
public interface KeyEntry {

    Object getPrimitive();

    byte[] identifier();
}
