package app.observable;

import app.typing.s_2;

/**
 * Read side of a property: returns the current value for owner obj.
 */
public interface ReadOnlyProperty {
    Object getValue(Object obj, s_2 kProperty);
}
