package app.datastore;

/**
 * What the store holds: nothing read yet, its data, or a read failure.
 */
public abstract class StoreState {
}
