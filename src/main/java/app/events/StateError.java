package app.events;

import codec.DialogUtils;

public final class StateError extends EventBase {
    public final Throwable throwable;
    
    /**
     * The error is required and is checked before it is stored.
     */
    public StateError(final Throwable error) {
        DialogUtils.checkParameter(error, "error");
        throwable = error;
    }
}
