/*
 * Picks one RandomSource when the class loads: ThreadLocalRandomSource on API 34
 * (UPSIDE_DOWN_CAKE) and later, and PooledRandomSource below that.
 */
package app.random;

import android.os.Build;

public abstract class RandomFactory {
    public static final Sentinel SENTINEL = new Sentinel(0);
    public static final RandomSource RANDOM_SOURCE;

    static {
        boolean newPlatform;
        // The choice is made once, in the static initializer, and holds for the rest of the
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            newPlatform = true;
        } else {
            newPlatform = false;
        }

        if (newPlatform) {
            RANDOM_SOURCE = new ThreadLocalRandomSource();
        } else {
            RANDOM_SOURCE = new PooledRandomSource();
        }

    }
}
