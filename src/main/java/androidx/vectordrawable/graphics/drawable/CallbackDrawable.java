/*
 * Abstract Drawable that exposes its animation callback list as a public field, which
 * TransitionAnimatorListener copies before notifying.
 */
package androidx.vectordrawable.graphics.drawable;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * AnimatedVectorDrawableCompat as TransitionAnimatorListener uses it: animationCallbacks holds the
 * animation callbacks.
 */
public abstract class CallbackDrawable extends Drawable {
    public ArrayList animationCallbacks;
}
