package app.random;

import kotlin.jvm.internal.Intrinsics;
import java.util.Random;


/**
 * Chosen by RandomFactory when r4.a_2.a is non-null and below 34.
 */
public final class PooledRandomSource extends RandomSource {
  public final k3.a_2 pool;

  public PooledRandomSource() {
    this.pool = new k3.a_2(6);
  }

  @Override public final Random getRandom() {
    Object obj = this.pool.get();
    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
    return (Random)obj;
  }
}
