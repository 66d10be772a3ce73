/*
 * An event that carries a throwable, which must not be null.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;


public final class StateError extends EventBase {
    public final Throwable throwable;
    
    public StateError(final Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        throwable = error;
    }
}
