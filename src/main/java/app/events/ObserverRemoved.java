/*
 * An event that carries an observer being removed; the observer must not be null.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;
import operators.ConnectableSource;


public final class ObserverRemoved extends EventBase {
    public final ConnectableSource observer;
    
    public ObserverRemoved(final ConnectableSource source) {
        Intrinsics.checkNotNullParameter(source, "observer");
        observer = source;
    }
}
