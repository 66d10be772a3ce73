package app.random;

public abstract class RandomFactory {
    public static final Sentinel SENTINEL = new Sentinel(0);
    public static final RandomSource RANDOM_SOURCE;

    static {
        Integer num = r4.a_2.a;
        boolean newPlatform;
        // A null value counts as 34 or above, so x4.a_2 is chosen.
        if (num == null || num >= 34) {
            newPlatform = true;
        } else {
            newPlatform = false;
        }

        if (newPlatform) {
            RANDOM_SOURCE = new x4.a_2();
        } else {
            RANDOM_SOURCE = new PooledRandomSource();
        }

    }
}
