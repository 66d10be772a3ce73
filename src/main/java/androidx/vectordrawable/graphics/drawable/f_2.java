package androidx.vectordrawable.graphics.drawable;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * AnimatedVectorDrawableCompat as s_2 uses it: e holds the animation callbacks.
 */
public abstract class f_2 extends Drawable {
    public ArrayList e;
}
