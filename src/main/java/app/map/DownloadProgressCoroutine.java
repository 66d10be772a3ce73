/*
 * Coroutine body that copies a download's max and progress counts onto the map download progress
 * bar, re-reading mapDownloadBinding before each call and throwing
 * UninitializedPropertyAccessException while it is unset. The body has no suspension point.
 */
package app.map;

import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import databinding.MapDownloadBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final UserMapsActivity activity;
   public final long max;
   public final long progress;

   public DownloadProgressCoroutine(UserMapsActivity activity, long max, long progress, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.max = max;
      this.progress = progress;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DownloadProgressCoroutine(this.activity, this.max, this.progress, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // create ignores the scope argument; invoke runs the copy's body directly and returns Unit.
      DownloadProgressCoroutine coroutine = (DownloadProgressCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      UserMapsActivity activity = this.activity;
      MapDownloadBinding binding = activity.mapDownloadBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      // The long values are narrowed to int, so counts above Integer.MAX_VALUE wrap: 3,000,000,000
      // becomes -1,294,967,296.
      binding.progressBar.setMax((int) this.max);
      binding = activity.mapDownloadBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      // Max is set before progress because ProgressBar clamps progress to the current max; the
      // other order would cap a new progress at the old max.
      binding.progressBar.setProgress((int) this.progress);
      return Unit.INSTANCE;
   }
}
