/*
 * Two failures are equal when their throwables are equal. The constructor rejects a null error, so
 * hashCode can call the throwable directly. toString prints it as Error(error=...).
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;


/**
 * A failure state holding its error.
 */
public final class StateFailure extends StateBase {
    public final Throwable throwable;
    
    public StateFailure(final Throwable e) {
        Intrinsics.checkNotNullParameter(e, "error");
        throwable = e;
    }
    @Override
    public boolean equals(final Object other) {
        // Two failures are equal when their throwables compare equal through Intrinsics.areEqual.
        if (this == other) {
            return true;
        }
        if (!(other instanceof StateFailure)) {
            return false;
        }
        final StateFailure that = (StateFailure) other;
        
        if (!Intrinsics.areEqual(throwable, that.throwable)) {
            return false;
        }
        
        return true;
    }
    @Override
    public int hashCode() {
        // This matches equals, because equal throwables give equal hash codes.
        return throwable.hashCode();
    }
    @Override
    public String toString() {
        return "Error(error=" + throwable + ")";
    }
}
