/*
 * Frame for a suspended SingleProcessDataStore.migrate call, with the store in L$0 and two untyped
 * slots L$1 and L$2; resumption records the result, sets the label's sign bit and re-enters
 * migrate with null arguments.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreMigrateContinuation extends ContinuationImpl {
   public SingleProcessDataStore L$0;
   public Object L$1;
   public Object L$2;
   public Object result;
   public int label;
   public final SingleProcessDataStore owner;

   public StoreMigrateContinuation(SingleProcessDataStore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.migrate(null, null, this);
   }
}
