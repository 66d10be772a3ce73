/*
 * Frame for a suspended SingleProcessDataStore.readFile call: L$0 and L$1 keep the store and the
 * FileInputStream across suspension, and resumption stores the result, sets the label's sign bit
 * and re-enters readFile.
 */
package app.datastore;

import java.io.FileInputStream;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileReadContinuation extends ContinuationImpl {
   public SingleProcessDataStore L$0;
   public FileInputStream L$1;
   public Object result;
   public int label;
   public final SingleProcessDataStore owner;

   public FileReadContinuation(SingleProcessDataStore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.readFile(this);
   }
}
