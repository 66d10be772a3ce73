/*
 * An event that carries an observer being added; the observer must not be null.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;
import operators.ConnectableSource;


public final class ObserverAdded extends EventBase {
    public final ConnectableSource observer;
    
    public ObserverAdded(final ConnectableSource source) {
        Intrinsics.checkNotNullParameter(source, "observer");
        observer = source;
    }
}
