package app.db;

import kotlin.jvm.internal.Intrinsics;
import android.util.LruCache;


public final class StatementCache extends LruCache {
  StatementCache(int maxSize) {
    super(maxSize);
  }

  @Override
  public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    ((Number) key).intValue();
    Statement oldValue1 = (Statement) oldValue;
    Statement newValue1 = (Statement) newValue;
    Intrinsics.checkNotNullParameter(oldValue1, "oldValue");
    // remove() and put() report evicted as false. useStatement reuses or closes those statements
    // itself, so closing them here would close them twice.
    if (evicted) {
      oldValue1.close();
    }

  }
}
