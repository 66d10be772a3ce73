/*
 * Carries a kind code, an owner and a value into a transition listener; DelayedTransitionListener
 * passes 1, itself and its running-transitions map.
 */
package androidx.transition;

/**
 * The transition listener that DelayedTransitionListener adds; kind 1 belongs to
 * DelayedTransitionListener with its map of running transitions.
 */
public class RunningTransitionListener extends TransitionListenerAdapter {
    public final int kind;
    public final Object owner;
    public final Object value;

    public RunningTransitionListener(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }
}
