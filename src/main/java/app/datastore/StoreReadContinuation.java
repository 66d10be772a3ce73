/*
 * Frame for a suspended SingleProcessDataStore.read call whose slots keep the store, untyped
 * values, a Serializable, an InitializationApi and an Iterator across suspension; on resumption it
 * records the result, sets the label's sign bit and calls read again.
 */
package app.datastore;

import java.io.Serializable;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreReadContinuation extends ContinuationImpl {
   public SingleProcessDataStore L$0;
   public Object L$1;
   public Serializable L$2;
   public Object L$3;
   public InitializationApi L$4;
   public Iterator L$5;
   public Object result;
   public int label;
   public final SingleProcessDataStore owner;

   public StoreReadContinuation(SingleProcessDataStore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.read(this);
   }
}
