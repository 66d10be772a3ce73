/*
 * Runs one delayed transition for a scene root that DelayedTransitions.beginDelayedTransition
 * registered. The same object listens for the root's next pre-draw and for its detach, and
 * whichever fires first unregisters both. On pre-draw it claims the root from the shared
 * pendingTransitions list, records the transition in this thread's running-transitions map under
 * that root, captures end values, resumes the earlier transitions that were paused, and plays. On
 * detach it drops the pending entry, resumes those paused transitions and clears the start values,
 * so the new transition never plays.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import collections.RunningTransitions;

import java.util.ArrayList;

/**
 * Starts a pending transition on the next pre-draw, or drops it if the root detaches first.
 */
public final class DelayedTransitionListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * The clone made by beginDelayedTransition; it is played on pre-draw or has its start values
     * cleared on detach.
     */
    public final Transition transition;
    public final ViewGroup sceneRoot;

    public DelayedTransitionListener(ViewGroup sceneRoot, Transition transition) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
    }

    @Override
    public final boolean onPreDraw() {
        final ViewGroup root = sceneRoot;
        final ViewTreeObserver vto = root.getViewTreeObserver();
        // Both listeners are removed up front, so this runs at most once.
        vto.removeOnPreDrawListener(this);  root.removeOnAttachStateChangeListener(this);
        // If the root is no longer pending, for example after detaching, nothing starts; returning
        // true lets the frame draw.
        if (!DelayedTransitions.pendingTransitions.remove(root)) return true;

        // Add to the running list

        final RunningTransitions runningTransitions = DelayedTransitions.getRunningTransitions();
        // getOrDefault gives null when the root has no entry, so the first transition for a root
        // creates and stores a new list below.
        ArrayList<Transition> currentTransitions = (ArrayList<Transition>) runningTransitions.getOrDefault(root, null);
        ArrayList<Transition> previousRunningTransitions = null;

        if (currentTransitions == null) {
            currentTransitions = new ArrayList<>();
            runningTransitions.put(root, currentTransitions);
        } else if (currentTransitions.size() > 0) {
            // The snapshot is taken before the new transition is added, so only earlier
            // transitions are resumed below.
            previousRunningTransitions = new ArrayList<>(currentTransitions);
        }

        final Transition transition = this.transition;

        currentTransitions.add(transition);
        // The listener is given this object and the same map instance, so it holds a strong
        // reference to the map that getRunningTransitions otherwise keeps only weakly.
        transition.addListener(new RunningTransitionListener(1, this, runningTransitions));
        // The true/false pair separates the capture made in DelayedTransitions.beginDelayedTransition before the change from this one
        // after layout.
        transition.captureValues(root, false);

        if (previousRunningTransitions != null) {
            for (Transition previousTransitions : previousRunningTransitions) {
                // These were paused in DelayedTransitions.beginDelayedTransition.
                previousTransitions.resume(root);
            }
        }

        // Play starts only after the end values are captured and the older transitions resumed, so
        // the new transition animates between the two captures.
        transition.playTransition(root);

        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) { }

    @Override
    public final void onViewDetachedFromWindow(View v) {

        final ViewGroup root = sceneRoot;

        root.getViewTreeObserver().removeOnPreDrawListener(this);
        root.removeOnAttachStateChangeListener(this);

        // Removing the root from the pending list stops a later pre-draw from starting this
        // transition.
        DelayedTransitions.pendingTransitions.remove(root);

        // Resume running transitions

        final ArrayList<Transition> previousTransitions = (ArrayList<Transition>) DelayedTransitions.getRunningTransitions().getOrDefault(root, null);
        // The detached transition was never added to this list, so only transitions paused by
        // beginDelayedTransition are resumed here.
        if (previousTransitions != null && previousTransitions.size() > 0) {
            for (Transition transition : previousTransitions) {
                transition.resume(root);
            }
        }
        // Drops the values that DelayedTransitions.beginDelayedTransition captured with the same flag.
        transition.clearValues(true);
    }
}
