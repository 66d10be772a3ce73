/*
 * Supplies the java.util.Random returned by its RandomPerThread pool and checks that the pool did
 * not return null.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;
import java.util.Random;


/**
 * Chosen by RandomFactory when Build.VERSION.SDK_INT is below 34.
 */
public final class PooledRandomSource extends RandomSource {
  public final RandomPerThread pool;

  public PooledRandomSource() {
    this.pool = new RandomPerThread(6);
  }

  @Override public final Random getRandom() {
    Random obj = this.pool.get();
    // A null from the pool fails here right away, with a null-check error naming get(...).
    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
    return obj;
  }
}
