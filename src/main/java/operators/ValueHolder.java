/*
 * A single mutable value slot plus a fixed kind, both public fields set by the constructor.
 */
package operators;

/**
 * A mutable reference: distinctUntilChanged keeps the last value it saw in value. kind is the kind
 * of holder the constructor was given.
 */
public final class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
