/*
 * Immutable holder of a backend name, an extras byte array and a priority. The array is kept by
 * reference, not copied.
 */
package runtime;

/**
 * datatransport TransportContext: backend name, extras and priority.
 */
public final class TransportContext {

    public final String backendName;

    public final byte[] extras;

    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
