package app.events;

import operators.ConnectableSource;

import codec.DialogUtils;

public final class ObserverRemoved extends EventBase {
    public final ConnectableSource observer;
    
    /**
     * Names the observer to drop; it is checked before it is stored.
     */
    public ObserverRemoved(final ConnectableSource source) {
        DialogUtils.checkParameter(source, "observer");
        observer = source;
    }
}
