package u2;

import runtime.Priority;

/**
 * datatransport TransportContext: backend name, extras and priority.
 */
public final class l_2 {

    public final String backendName;

    public final byte[] extras;

    public final Priority priority;

    public l_2(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
