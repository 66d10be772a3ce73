package l4;

import androidx.tracing.Trace;

/**
 * The trace flag that AppInitializer reads.
 */
public final class f_2 {

    /** androidx.tracing Trace.isEnabled. */
    public static boolean i() {
        return Trace.isEnabled();
    }
}
