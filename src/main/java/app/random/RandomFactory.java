package app.random;

import android.os.Build;

public abstract class RandomFactory {
    public static final Sentinel SENTINEL = new Sentinel(0);
    public static final RandomSource RANDOM_SOURCE;

    static {
        Integer num = Build.VERSION.SDK_INT;
        boolean newPlatform;
        // A null value counts as 34 or above, so ThreadLocalRandomSource is chosen.
        if (num == null || num >= 34) {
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
