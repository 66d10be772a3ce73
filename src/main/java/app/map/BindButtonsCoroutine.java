/*
 * Coroutine body that wires the map style sheet's five buttons to MapStyleClickListener instances,
 * each built with its own index from 0 to 4: street, street-satellite, satellite, cancel and save.
 * It reads host.binding again before every assignment and throws
 * UninitializedPropertyAccessException while that binding is unset, so it must run only after the
 * host has assigned it. If the binding is missing, no listener is attached, since the check comes
 * before the first assignment. The body has no suspension point.
 */
package app.map;

import databinding.MapStyleBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class BindButtonsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MapStyleBottomSheet host;

   public BindButtonsCoroutine(MapStyleBottomSheet host, Continuation completion) {
      super(2, completion);
      this.host = host;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new BindButtonsCoroutine(this.host, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // create ignores the scope argument; invoke runs the copy's body at once and returns Unit.
      BindButtonsCoroutine coroutine = (BindButtonsCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MapStyleBottomSheet host = this.host;
      MapStyleBinding binding = host.binding;
      if (binding == null) {
         // Lateinit check: this call always throws, so the throw null that follows is never
         // reached.
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // Every listener shares the same host, so the index, 0 here, is the only thing telling the
      // five listeners apart.
      binding.mapStreet.setOnClickListener(new MapStyleClickListener(host, 0));
      binding = host.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      binding.mapStreetSatellite.setOnClickListener(new MapStyleClickListener(host, 1));
      binding = host.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      binding.mapSattelite.setOnClickListener(new MapStyleClickListener(host, 2));
      binding = host.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      binding.cancelButton.setOnClickListener(new MapStyleClickListener(host, 3));
      binding = host.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // Index 4 goes to the save button; keep indices distinct when adding a button, or two
      // buttons share one action.
      binding.saveMapStyleButton.setOnClickListener
(new MapStyleClickListener(host, 4));
      return Unit.INSTANCE;
   }
}
