package app.datastore;

/**
 * The store's view for migrations while it initializes (DataStore's InitializerApi).
 */
public interface InitializationApi {
}
