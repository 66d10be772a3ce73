/*
 * StoreState subtype that carries the Throwable behind a failure.
 */
package app.datastore;

public final class FailedState extends StoreState {
   public final Throwable exception;

   public FailedState(Throwable exception) {
      this.exception = exception;
   }
}
