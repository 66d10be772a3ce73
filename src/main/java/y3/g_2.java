package y3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class g_2 extends ContinuationImpl {
   public Object b;
   public int c;
   public FlowCollector d;
   public final d_2 e;

   public g_2(d_2 outer, Continuation completion) {
      super(completion);
      this.e = outer;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.b = $result;
      // Setting the sign bit marks this as a resumed call, so emit continues its state machine
      // instead of restarting.
      this.c |= Integer.MIN_VALUE;
      return e.emit(null, this);
   }
}
