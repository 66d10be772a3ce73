/*
 * Gives each thread its own java.util.Random. The generator is created on that thread's first get,
 * so threads never share one generator's state.
 */
package app.random;

import java.util.Random;

/**
 * A per-thread java.util.Random (kotlin.random FallbackThreadLocalRandom's storage); the kind is
 * not used.
 */
public final class RandomPerThread extends ThreadLocal<Random> {

    public RandomPerThread(int kind) {
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
