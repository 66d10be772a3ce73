package androidx.recyclerview.widget;

/**
 * A mutable reference: distinctUntilChanged keeps the last value it saw in c. b is the kind of
 * holder the constructor was given.
 */
public final class q0_2 {
    public final int b;
    public Object c;

    public q0_2(Object c, int b) {
        this.c = c;
        this.b = b;
    }
}
