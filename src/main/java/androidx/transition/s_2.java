package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * a selects the role: 0 ends a Transition; any other value forwards events to the listeners held
 * by b.
 */
public final class s_2 extends AnimatorListenerAdapter {

    public final int a;
    public final Object b;

    public s_2(Object target, int kind) {
            this.a = kind;
            this.b = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (a) {
            case 0:
                ((Transition) b).end();
                // Removing itself means a reused animator does not end the transition a second
                // time.
                animator.removeListener(this);
                return;
            default:
                final androidx.vectordrawable.graphics.drawable.f_2 avd = (androidx.vectordrawable.graphics.drawable.f_2) b;
                // The listener list is copied first, so callbacks that add or remove listeners do
                // not disturb the loop.
                ArrayList list = new ArrayList(avd.e);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((androidx.vectordrawable.graphics.drawable.b_2) list.get(i)).onAnimationEnd(avd);
                }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only kind 1 forwards start events; every other kind falls back to the adapter's default.
        switch (a) {
            case 1:
                final androidx.vectordrawable.graphics.drawable.f_2 avd = (androidx.vectordrawable.graphics.drawable.f_2) b;
                final ArrayList list = new ArrayList(avd.e);
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((androidx.vectordrawable.graphics.drawable.b_2) list.get(i)).onAnimationStart(avd);
                }
                return;
            default:
                super.onAnimationStart(animator);
        }
    }
}
