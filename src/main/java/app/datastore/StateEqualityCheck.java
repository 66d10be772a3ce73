/*
 * Two-argument suspend lambda that tests a StoreState against one captured at construction. Each
 * invoke builds a fresh copy through create, which stores the state argument in current, and runs
 * its body at once with Unit, so it returns a Boolean without suspending.
 */
package app.datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateEqualityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object current;
   public final StoreState expected;

   public StateEqualityCheck(StoreState expected, Continuation completion) {
      super(2, completion);
      this.expected = expected;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      StateEqualityCheck check = new StateEqualityCheck(this.expected, completion);
      check.current = value;
      return check;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The first argument is cast to StoreState, so any other type throws ClassCastException
      // before the check runs.
      return ((StateEqualityCheck) this.create((StoreState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   // True only while the current state is still the expected one and that one is neither data nor a final exception.
   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      StoreState current = (StoreState) this.current;
      // Comparison is by identity: expected EmptyState.INSTANCE against the same object gives
      // true, while an expected ImmutableValueHolder gives false even against itself.
      return !(this.expected instanceof ImmutableValueHolder) && !(this.expected instanceof FinalExceptionState) && current == this.expected;
   }
}
