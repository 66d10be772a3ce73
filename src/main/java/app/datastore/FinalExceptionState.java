/*
 * StoreState subtype holding a final Throwable given at construction.
 */
package app.datastore;

public final class FinalExceptionState extends StoreState {
   public final Throwable exception;

   public FinalExceptionState(Throwable finalException) {
      this.exception = finalException;
   }
}
