package k3;

import java.util.Random;

/**
 * A per-thread java.util.Random (kotlin.random FallbackThreadLocalRandom's storage); the kind is
 * not used.
 */
public final class a_2 extends ThreadLocal<Random> {

    public a_2(int kind) {
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
