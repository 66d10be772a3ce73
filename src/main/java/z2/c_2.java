package z2;

import java.util.Set;

/**
 * datatransport SchedulerConfig.ConfigValue: delta, maximum allowed delay and flags.
 */
public final class c_2 {

    public final long delta;

    public final long maxAllowedDelay;

    public final Set<?> flags;

    public c_2(long delta, long maxAllowedDelay, Set<?> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
