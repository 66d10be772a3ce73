package contacts;

/**
 * A contact that a long press hands on.
 */
public final class Contact {
}
