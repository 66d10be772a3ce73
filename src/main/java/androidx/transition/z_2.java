package androidx.transition;

import android.view.ViewGroup;

import androidx.core.view.q0_2;

import com.google.android.material.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util.LogUtils;

public abstract class z_2 {

    public static final a_2 a = new a_2();
    public static final ThreadLocal b = new ThreadLocal<>();
    public static final ArrayList c = new ArrayList<>();

    /**
     * Does nothing if a transition is already pending for this root or q0_2.c rejects it.
     */
    public static void a(ViewGroup sceneRoot, Transition transition) {
        if (c.contains(sceneRoot) || !q0_2.c(sceneRoot)) return;

        c.add(sceneRoot);

        if (transition == null) transition = a;
        // The clone keeps the passed-in or default transition unchanged for reuse.
        final Transition transitionClone = transition.clone();

        final ArrayList<Transition> previousRunningTransitions = (ArrayList<Transition>) b().getOrDefault(sceneRoot, null);
        if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
            for (Transition runningTransition : previousRunningTransitions) {
                // Running transitions stay paused until y_2 resumes them, on pre-draw or on
                // detach.
                runningTransition.pause(sceneRoot);
            }
        }

        if (transitionClone != null) transitionClone.captureValues(sceneRoot,true);

            LogUtils.clearTag(sceneRoot.getTag(R.id.transition_current_scene));
            sceneRoot.setTag(R.id.transition_current_scene, null);

        if (transitionClone != null) {
            // One listener serves both pre-draw and detach; whichever fires first removes both
            // registrations.
            final y_2 listener = new y_2(sceneRoot, transitionClone);
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    /**
     * The map is per thread and only weakly held. Once nothing else references it, a fresh empty
     * map replaces it, so callers must keep the returned map while using it.
     */
    public static collections2.RunningTransitions b() {
        final ThreadLocal tlsLocal = b;

        //noinspection unchecked

        final WeakReference<collections2.RunningTransitions> runningTransitionWeakRef = ((WeakReference<collections2.RunningTransitions>) tlsLocal.get());
        if (runningTransitionWeakRef != null) {
            final collections2.RunningTransitions map = runningTransitionWeakRef.get();
            if (map != null) return map;
        }
        final collections2.RunningTransitions map = new collections2.RunningTransitions();
        tlsLocal.set((new WeakReference(map)));
        return map;
    }
}
