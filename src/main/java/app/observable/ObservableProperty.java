/*
 * Property delegate that holds one value and lets a subclass react to writes. setValue first asks
 * beforeChange whether to accept the new value, and by default every value is accepted. The value
 * is stored only if accepted, and afterChange is then called with both the old and the new value.
 */
package app.observable;


import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public abstract class ObservableProperty implements ReadWriteProperty {
    private Object value;

    public abstract void afterChange(KProperty property, Object oldValue, Object newValue);

    /**
     * Returning false vetoes the write: the stored value stays and afterChange is not called.
     */
    public boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }

    public ObservableProperty(Object value) {
        this.value = value;
    }

    @Override // app.observable.ReadOnlyProperty
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.value;
    }

    @Override // app.observable.ReadWriteProperty
    public void setValue(Object thisRef, KProperty property, Object value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object oldValue = this.value;
        // The old value is read before the check, so both hooks see the value from before the
        // write.
        if (beforeChange(property, oldValue, value)) {
            this.value = value;
            afterChange(property, oldValue, value);
        }
    }

    @Override
    public String toString() {
        return "ObservableProperty(value=" + this.value + ')';
    }
}
