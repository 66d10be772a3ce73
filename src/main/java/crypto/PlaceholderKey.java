package crypto;

/**
 * The object that {@code Cmac(4)} stores as its key; no member of it is used.
 */
public class PlaceholderKey {
}
