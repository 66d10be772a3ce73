/*
 * Read side of a property delegate: returns the value for an owner and property.
 */
package app.observable;

import kotlin.reflect.KProperty;

public interface ReadOnlyProperty {
    Object getValue(Object obj, KProperty kProperty);
}
