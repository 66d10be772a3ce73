/*
 * Static helpers that keep no state.
 */
package app.common;

import kotlin.NotImplementedError;
import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

/**
 * Small helpers that hashCode methods, Koin lookups and unfinished code share.
 */
public abstract class CodeHelpers {

    /** One hashCode step: (acc + hash of value) * multiplier, with 0 for null. */
    public static int hashStep(Object value, int acc, int multiplier) {
        // For example, a value hashing to 7 with acc 3 and multiplier 31 gives (3 + 7) * 31 = 310;
        // int arithmetic wraps on overflow.
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashStep(int value, int acc, int multiplier) {
        // Same step for a primitive: value 5, acc 0 and multiplier 31 give 155.
        return (acc + value) * multiplier;
    }

    public static Scope rootScope(KoinComponent component) {
        // Goes from the component's Koin instance to its scope registry's root scope.
        return component.getKoin().getScopeRegistry().getRootScope();
    }

    /** Marks code that is not written yet. */
    public static void notImplemented() {
        throw new NotImplementedError("An operation is not implemented.");
    }
}
