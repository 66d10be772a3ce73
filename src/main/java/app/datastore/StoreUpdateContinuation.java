/*
 * Frame for a suspended SingleProcessDataStore.update call, which is static and takes the store
 * explicitly; slots hold a value, the store and a CompletableDeferred, and resumption records the
 * result, sets the label's sign bit and re-enters update.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;

public final class StoreUpdateContinuation extends ContinuationImpl {
   public Object L$0;
   public SingleProcessDataStore L$1;
   public CompletableDeferred L$2;
   public Object result;
   public int label;
   public final SingleProcessDataStore store;

   public StoreUpdateContinuation(SingleProcessDataStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SingleProcessDataStore.update(this.store, null, this);
   }
}
