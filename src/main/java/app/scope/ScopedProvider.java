package app.scope;

import javax.inject.Provider;

/**
 * A lazy provider that will only invoke its factory once.
 */
public final class ScopedProvider implements Provider {

  /**
   * Marker for a value not yet computed, kept apart from null so a factory result of null is still
   * cached.
   */
  public static final Object UNSET = new Object();

  public volatile Provider provider;
  public volatile Object value = UNSET;

  public ScopedProvider(ScopedSource provider) {
    this.provider = provider;
  }

  public static Provider wrap(ScopedSource scopedSource) {
    if ((Object) scopedSource instanceof ScopedProvider) {
      return scopedSource;
    }
    return new ScopedProvider(scopedSource);
  }

  @Override public Object get() {
    // Read the volatile field once, so after initialisation the fast path takes no lock.
    Object localValue = value;
    if (localValue == UNSET) {
      synchronized (this) {
        // Check again under the lock, since another thread may have stored the value while this
        // one waited.
        localValue = value;
        if (localValue == UNSET) {
          localValue = provider.get();
          // The factory may call get() again on this thread because the lock is reentrant, and
          // that inner call may already have stored a value.
          Object currentValue = value;
          boolean reentrantCallReturnedDifferentValue =
                  currentValue != UNSET
                  && currentValue != localValue;
          if (reentrantCallReturnedDifferentValue) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                            + "different results: " + currentValue + " & "
                                            + localValue + ". This is likely due to a "
                                            + "circular dependency.");
          }
          /*
           * Null out provider to mark this provider as initialized. This allows us
           * to avoid referencing the factory while still holding onto a returned instance.
           */
          value = localValue;
          provider = null;
        }
      }
    }
    return localValue;
  }
}
