package app.eventstore;

/**
 * Holds only an operation code. No behaviour is defined in this type.
 */
public final class EventStoreOperation implements DbOperation {

    public final int mode;

    public EventStoreOperation(int operation) {
        this.mode = operation;
    }
}
