package app.datastore;

/**
 * A message to the store's actor: a read request (DataMessage) or an update (UpdateMessage).
 */
public abstract class StoreMessage {
}
