/*
 * Coroutine body that moves the map download sheet to its finished state. It writes a success or
 * failure message to the status text and shows it, launches SetDownloadViewsVisibility with false
 * for the activity, then hides the download and cancel buttons and shows the done button. Each
 * access re-reads activity.mapDownloadBinding and throws UninitializedPropertyAccessException
 * while it is unset, so the activity must have created that binding first. The body has no
 * suspension point.
 */
package app.map;

import android.view.View;

import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import databinding.MapDownloadBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import operators.AsyncUtils;

public final class DownloadCompleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final UserMapsActivity activity;
   public final boolean success;

   public DownloadCompleteCoroutine(UserMapsActivity activity, boolean success, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.success = success;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DownloadCompleteCoroutine(this.activity, this.success, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // create ignores the scope argument; invoke runs the copy's body directly and returns Unit.
      DownloadCompleteCoroutine coroutine = (DownloadCompleteCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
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

      // The flag only picks the message; the button changes below happen for both outcomes.
      String status = this.success ? "Download Complete" : "Failed to Download";
      binding.statusText.setText(status);
      binding.statusText.setVisibility(View.VISIBLE);

      // Visibility of the other download views is handed to SetDownloadViewsVisibility with false
      // instead of being set here.
      AsyncUtils.launch(new SetDownloadViewsVisibility(activity, false, null));
      binding = activity.mapDownloadBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      // Only the done button stays on screen.
      binding.downloadButton.setVisibility(View.GONE);
      binding = activity.mapDownloadBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      binding.cancelButton.setVisibility(View.GONE);
      binding = activity.mapDownloadBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      // ResetMapDownloadUiCoroutine undoes these three changes, showing download and cancel again
      // and hiding done.
      binding.doneButton.setVisibility(View.VISIBLE);
      return Unit.INSTANCE;
   }
}
