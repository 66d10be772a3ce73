/*
 * Continuation frame for QueryResultCollector.emit. It keeps the resumed result and the state
 * label between suspensions, and on resume it calls emit again with itself in place of the
 * original value.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public FlowCollector collector;
   public final QueryResultCollector owner;

   public EmitContinuation(QueryResultCollector outer, Continuation completion) {
      super(completion);
      this.owner = outer;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Setting the sign bit marks this as a resumed call, so emit continues its state machine
      // instead of restarting.
      this.label |= Integer.MIN_VALUE;
      return owner.emit(null, this);
   }
}
