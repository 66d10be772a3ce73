/*
 * Immutable holder of two long timing values and a flag set, all fixed by the constructor. The set
 * is kept as given, not copied.
 */
package runtime;

import java.util.Set;

/**
 * datatransport SchedulerConfig.ConfigValue: delta, maximum allowed delay and flags.
 */
public final class ConfigValue {

    public final long delta;

    public final long maxAllowedDelay;

    public final Set<?> flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set<?> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
