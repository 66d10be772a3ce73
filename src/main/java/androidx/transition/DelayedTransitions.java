/*
 * Schedules a transition to play on a scene root's next frame. beginDelayedTransition marks the
 * root pending, pauses the transitions already running on it, captures start values on a clone and
 * registers a DelayedTransitionListener, which captures end values and plays on the root's next
 * pre-draw. pendingTransitions is a static ArrayList with no locking that both classes edit.
 * getRunningTransitions hands out a per-thread map from each root to its running transitions.
 */
package androidx.transition;

import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util.LogUtils;

public abstract class DelayedTransitions {

    /**
     * beginDelayedTransition clones this rather than playing it, so the shared instance keeps its
     * settings across calls.
     */
    public static final AutoTransition defaultTransition = new AutoTransition();
    /**
     * Holds a WeakReference to the thread's running-transitions map, not the map itself; see
     * getRunningTransitions.
     */
    public static final ThreadLocal runningTransitions = new ThreadLocal<>();
    /**
     * Scene roots that have a transition scheduled but not yet started. A root appears at most
     * once because beginDelayedTransition checks contains before adding it.
     */
    public static final ArrayList pendingTransitions = new ArrayList<>();

    /**
     * Does nothing if a transition is already pending for this root or the root is not laid out yet.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        if (pendingTransitions.contains(sceneRoot) || !ViewCompat.isLaidOut(sceneRoot)) return;

        pendingTransitions.add(sceneRoot);

        // A null transition falls back to defaultTransition, so a call with null animates with an
        // AutoTransition.
        if (transition == null) transition = defaultTransition;
        // The clone keeps the passed-in or default transition unchanged for reuse.
        final Transition transitionClone = transition.clone();

        final ArrayList<Transition> previousRunningTransitions = (ArrayList<Transition>) getRunningTransitions().getOrDefault(sceneRoot, null);
        if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
            for (Transition runningTransition : previousRunningTransitions) {
                // Running transitions stay paused until DelayedTransitionListener resumes them, on pre-draw or on
                // detach.
                runningTransition.pause(sceneRoot);
            }
        }

        if (transitionClone != null) transitionClone.captureValues(sceneRoot,true);

            // The root's current-scene tag is set to null, so the root keeps no stored scene once
            // a delayed transition begins.
            LogUtils.clearTag(sceneRoot.getTag(R.id.transition_current_scene));
            sceneRoot.setTag(R.id.transition_current_scene, null);

        if (transitionClone != null) {
            // One listener serves both pre-draw and detach; whichever fires first removes both
            // registrations.
            final DelayedTransitionListener listener = new DelayedTransitionListener(sceneRoot, transitionClone);
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    /**
     * The map is per thread and only weakly held. Once nothing else references it, a fresh empty
     * map replaces it, so callers must keep the returned map while using it.
     */
    public static collections.RunningTransitions getRunningTransitions() {
        final ThreadLocal tlsLocal = runningTransitions;

        //noinspection unchecked

        final WeakReference<collections.RunningTransitions> runningTransitionWeakRef = ((WeakReference<collections.RunningTransitions>) tlsLocal.get());
        // A null reference means this thread has not asked before; a null map inside it means the
        // old map was collected.
        if (runningTransitionWeakRef != null) {
            final collections.RunningTransitions map = runningTransitionWeakRef.get();
            if (map != null) return map;
        }
        final collections.RunningTransitions map = new collections.RunningTransitions();
        // Only a weak reference is stored, so the new map lives only while a caller or a listener
        // still holds it.
        tlsLocal.set((new WeakReference(map)));
        return map;
    }
}
