/*
 * Maps an animation fraction through a table of evenly spaced samples, clamping inputs at or
 * beyond 0 and 1 and blending the two samples that surround the input.
 */
package app.animation;

import android.view.animation.Interpolator;

import util.LogUtils;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // With 5 samples (step 0.25), input 0.6 gives index 2 and local fraction 0.4; the cap at
        // length - 2 keeps index + 1 inside the table.
        int index = Math.min((int) ((this.values.length - 1) * input), this.values.length - 2);
        float step = this.step;
        float[] values = this.values;
        float start = values[index];
        return LogUtils.interpolate(values[index + 1], start, (input - (index * step)) / step, start);
    }
}
