package v3;

/**
 * SQLDelight Query as y3's blocks use it.
 */
public interface a_2 {

    /** executeAsList. */
    Object b();

    /** executeAsOneOrNull. */
    Object c();
}
