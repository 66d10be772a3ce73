package app.scope;

import javax.inject.Provider;

/**
 * A provider that can be wrapped by {@link ScopedProvider}.
 */
public interface ScopedSource extends Provider {}
