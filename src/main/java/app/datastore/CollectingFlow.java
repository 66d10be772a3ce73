/*
 * Flow that forwards collection to an upstream flow, wrapping each collector passed to collect in
 * a new EventFlowCollector built with index 0.
 */
package app.datastore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectingFlow implements Flow {
   public final Flow upstream;

   public CollectingFlow(Flow upstream) {
      this.upstream = upstream;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      Object collect = this.upstream.collect(new EventFlowCollector(collector, 0), completion);
      // The suspension marker is passed through so the caller suspends; any other upstream result
      // becomes Unit.
      return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
   }
}
