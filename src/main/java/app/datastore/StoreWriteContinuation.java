/*
 * Frame for a suspended SingleProcessDataStore.write call with two untyped slots; on resumption it
 * saves the result, sets the sign bit of label and calls write on the store again.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreWriteContinuation extends ContinuationImpl {
   public Object L$0, L$1;
   public Object result;
   public int label;
   public final SingleProcessDataStore store;

   public StoreWriteContinuation(SingleProcessDataStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.write(this);
   }
}
