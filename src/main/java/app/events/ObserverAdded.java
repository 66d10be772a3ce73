package app.events;

import operators.ConnectableSource;

import codec.DialogUtils;

public final class ObserverAdded extends EventBase {
    public final ConnectableSource observer;
    
    /**
     * The observer is required and is checked before it is stored.
     */
    public ObserverAdded(final ConnectableSource source) {
        DialogUtils.checkParameter(source, "observer");
        observer = source;
    }
}
