package app.datastore;

/**
 * Message that carries one StoreState of any subtype.
 */
public final class DataMessage extends StoreMessage {
   public final StoreState state;

   public DataMessage(StoreState state) {
      this.state = state;
   }
}
