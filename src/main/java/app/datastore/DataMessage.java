package app.datastore;

/**
 * Message that carries one StyleState of any subtype.
 */
public final class DataMessage extends StoreMessage {
   public final StyleState state;

   public DataMessage(StyleState state) {
      this.state = state;
   }
}
