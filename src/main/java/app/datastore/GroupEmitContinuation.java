package app.datastore;

import java.io.Serializable;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupEmitContinuation extends ContinuationImpl {
   public Serializable L$0;
   public Iterator L$1;
   public Object result;
   public int label;
   public final ConversationPresenter group;

   public GroupEmitContinuation(ConversationPresenter group, Continuation completion) {
      super(completion);
      this.group = group;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumption; emitGroup continues from label using the state kept in
      // L$0 and L$1.
      this.label |= Integer.MIN_VALUE;
      return ConversationPresenter.emitGroup(this.group, null, null, this);
   }
}
