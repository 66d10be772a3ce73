/*
 * Base of the random sources, where each subclass picks the generator that a draw uses.
 */
package app.random;

import java.util.Random;

/**
 * kotlin.random AbstractPlatformRandom: gives the java.util.Random to draw from.
 */
public abstract class RandomSource {

    public abstract Random getRandom();
}
