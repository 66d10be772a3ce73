package app.scope;

/**
 * A provider that can be wrapped by {@link ScopedProvider}.
 */
public interface ScopedSource extends f4.a_2 {}
