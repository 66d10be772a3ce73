/*
 * StoreMessage bundling an update request: a transform function, a CompletableDeferred named ack,
 * the StoreState it was built with and the caller's CoroutineContext, all fixed at construction.
 */
package app.datastore;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;

public final class UpdateMessage extends StoreMessage {
   public final CompletableDeferred ack;
   public final CoroutineContext callerContext;
   public final StoreState state;
   public final Function2 transform;

   public UpdateMessage(Function2 transform, CompletableDeferred ack, StoreState state, CoroutineContext callerContext) {
      this.transform = transform;
      this.ack = ack;
      this.state = state;
      this.callerContext = callerContext;
   }
}
