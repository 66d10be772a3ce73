package com.google.android.material.motion;

import android.animation.ValueAnimator;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.mapbox.maps.plugin.compass.CompassViewPlugin;
import com.mapbox.maps.plugin.locationcomponent.animators.PuckAnimator;

import unnamed.LogUtils;

/**
 * One listener class serves several animations: field a picks the handler and b holds its target.
 */
public final class a_2 implements ValueAnimator.AnimatorUpdateListener {

    public final int a;
    public final Object b;

    /**
     * b must have the type that index i casts to, or the first update throws ClassCastException.
     */
    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The index selects which animation target receives the update.
        switch (this.a) {
            case 0:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) b, valueAnimator);
                break;
            case 1:
                // This case does not pass b on; only the animator is forwarded.
                LogUtils.consume(b);
                DrawerLayoutUtils.a(valueAnimator);
                break;
            case 2:
                CompassViewPlugin.a((CompassViewPlugin) b, valueAnimator);
                break;
            // Any index other than 0, 1 or 2 lands here, so b must then be a PuckAnimator.
            default:
                PuckAnimator.a((PuckAnimator) b, valueAnimator);
                break;
        }
    }
}
