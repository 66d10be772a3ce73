package androidx.transition;

/**
 * The transition listener that y_2 adds; kind 1 belongs to y_2 with its map of running
 * transitions.
 */
public class h_2 extends TransitionListenerAdapter {
    public final int a;
    public final Object b;
    public final Object c;

    public h_2(int kind, Object owner, Object value) {
        this.a = kind;
        this.b = owner;
        this.c = value;
    }
}
