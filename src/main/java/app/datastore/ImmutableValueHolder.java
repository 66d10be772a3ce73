package app.datastore;

/**
 * Holds stored data with the hash it had when stored; a null value is recorded as hash 0.
 */
public final class ImmutableValueHolder extends StoreState {
   public final int hash;
   public final Object value;

   public ImmutableValueHolder(Object value, int hash) {
      this.value = value;
      this.hash = hash;
   }

   // Fails when the held value no longer has the hash it had when it was stored.
   public final void checkImmutable() {
      Object value = this.value;
      if ((value != null ? value.hashCode() : 0) != this.hash) {
         throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
      }
   }
}
