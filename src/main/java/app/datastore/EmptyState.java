/*
 * StoreState subtype with no data, shared through the INSTANCE singleton.
 */
package app.datastore;

public final class EmptyState extends StoreState {
   public static final EmptyState INSTANCE = new EmptyState();
}
