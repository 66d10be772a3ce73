/*
 * Returns the calling thread's ThreadLocalRandom on every call, so nothing is stored here and no
 * generator state crosses threads.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * kotlin.random PlatformThreadLocalRandom: draws from ThreadLocalRandom.
 */
public final class ThreadLocalRandomSource extends RandomSource {

    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
