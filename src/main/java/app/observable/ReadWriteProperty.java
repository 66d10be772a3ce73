/*
 * Property delegate that can also store a new value for an owner and property.
 */
package app.observable;

import kotlin.reflect.KProperty;

public interface ReadWriteProperty extends ReadOnlyProperty {
    void setValue(Object obj, KProperty kProperty, Object obj2);
}
