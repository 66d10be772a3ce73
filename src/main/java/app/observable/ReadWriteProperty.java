package app.observable;

import app.typing.s_2;

/**
 * Adds writing: setValue stores obj2 as the new value for owner obj.
 */
public interface ReadWriteProperty extends ReadOnlyProperty {
    void setValue(Object obj, s_2 kProperty, Object obj2);
}
