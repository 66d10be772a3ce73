/*
 * Frame for a suspended SingleProcessDataStore.writeFile call, holding the store, a File and two
 * FileOutputStream references in L$0 to L$3; resumption records the result, sets the label's sign
 * bit and re-enters writeFile with a null first argument.
 */
package app.datastore;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileWriteContinuation extends ContinuationImpl {
   public SingleProcessDataStore L$0;
   public File L$1;
   public FileOutputStream L$2;
   public FileOutputStream L$3;
   public Object result;
   public int label;
   public final SingleProcessDataStore owner;

   public FileWriteContinuation(SingleProcessDataStore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.writeFile(null, this);
   }
}
