/*
 * Abstract class whose single hook sees the entry while it is still linked.
 */
package collections;

/**
 * SafeIterableMap.SupportRemove: told about an entry before the map unlinks it.
 */
public abstract class SupportRemove {

    public abstract void supportRemove(Entry entry);
}
