/*
 * LRU cache of statements keyed by identifier that closes a statement when it is evicted.
 */
package app.db;

import kotlin.jvm.internal.Intrinsics;
import android.util.LruCache;


public final class StatementCache extends LruCache {
  StatementCache(int maxSize) {
    super(maxSize);
  }

  @Override
  public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    Intrinsics.checkNotNullParameter(oldValue, "oldValue");
    // Removal through remove or put leaves the statement open, because the caller still holds it.
    if (evicted) {
      ((Statement) oldValue).close();
    }

  }
}
