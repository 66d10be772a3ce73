/*
 * Saved state of a suspended runMigrations call, held as a ContinuationImpl. result holds the
 * value the call resumes with, label records where it resumes, and L$0 and L$1 keep a value and an
 * iterator across the suspension.
 */
package app.datastore;

import java.io.Serializable;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunMigrationsContinuation extends ContinuationImpl {
   public Serializable L$0;
   public Iterator L$1;
   public Object result;
   public int label;
   /**
    * Passed back as the first argument of runMigrations on each resumption.
    */
   public final LibraryCopyHelpers helpers;

   public RunMigrationsContinuation(LibraryCopyHelpers helpers, Continuation completion) {
      super(completion);
      this.helpers = helpers;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumption; runMigrations continues from label using the state kept in
      // L$0 and L$1.
      this.label |= Integer.MIN_VALUE;
      return LibraryCopyHelpers.runMigrations(this.helpers, null, null, this);
   }
}
