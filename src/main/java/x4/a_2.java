package x4;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomSource;

/**
 * kotlin.random PlatformThreadLocalRandom: draws from ThreadLocalRandom.
 */
public final class a_2 extends RandomSource {

    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
