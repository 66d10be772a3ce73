/*
 * Adapts Animator end and start events to one of two targets, chosen by kind. For kind 0 the
 * target is a Transition, which is ended when the animator ends. For other kinds the target is a
 * CallbackDrawable, and each of its animation callbacks is called with the drawable itself. Start
 * events reach the callbacks only for kind 1, so a kind such as 2 forwards end events but not
 * start events.
 */
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * kind selects the role: 0 ends a Transition; any other value forwards events to the listeners
 * held by target.
 */
public final class TransitionAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    /**
     * Its type follows kind: a Transition for 0 and a CallbackDrawable otherwise. A mismatch fails
     * with ClassCastException at the first event.
     */
    public final Object target;

    public TransitionAnimatorListener(Object target, int kind) {
            this.kind = kind;
            this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                ((Transition) target).end();
                // Removing itself means a reused animator does not end the transition a second
                // time.
                animator.removeListener(this);
                return;
            default:
                final androidx.vectordrawable.graphics.drawable.CallbackDrawable avd = (androidx.vectordrawable.graphics.drawable.CallbackDrawable) target;
                // The listener list is copied first, so callbacks that add or remove listeners do
                // not disturb the loop.
                ArrayList list = new ArrayList(avd.animationCallbacks);
                // size is read once from the copy, so the loop visits exactly the callbacks that
                // were registered when the animation ended.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback) list.get(i)).onAnimationEnd(avd);
                }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only kind 1 forwards start events; every other kind falls back to the adapter's default.
        switch (kind) {
            case 1:
                final androidx.vectordrawable.graphics.drawable.CallbackDrawable avd = (androidx.vectordrawable.graphics.drawable.CallbackDrawable) target;
                final ArrayList list = new ArrayList(avd.animationCallbacks);
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback) list.get(i)).onAnimationStart(avd);
                }
                return;
            default:
                super.onAnimationStart(animator);
        }
    }
}
