/*
 * Frame for a suspended SingleProcessDataStore.sync call, keeping the store in L$0; on resumption
 * it records the result, sets the sign bit of label and calls sync again with itself.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreSyncContinuation extends ContinuationImpl {
   public SingleProcessDataStore L$0;
   public Object result;
   public int label;
   public final SingleProcessDataStore owner;

   public StoreSyncContinuation(SingleProcessDataStore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.sync(this);
   }
}
