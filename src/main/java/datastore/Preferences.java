/*
 * A single abstract lookup; callers cast the returned Object to the type they expect.
 */
package datastore;

/**
 * Preferences of the DataStore copy: values by key.
 */
public abstract class Preferences {
    public abstract Object get(PreferencesKey preferencesKey);
}
