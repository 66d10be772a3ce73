/*
 * Coroutine body that returns the map screen to its pre-download layout. It hides the download
 * bottom sheet, collapses the main sheet, clears the map name input, shows a disabled download
 * button and the cancel button, hides the done button and the status text, shows the download view
 * on the main binding, and clears both downloaded flags. Each lateinit field is read afresh before
 * use and throws UninitializedPropertyAccessException while unset, so a missing field stops the
 * reset part-way with the earlier steps already applied.
 */
package app.map;

import android.view.View;

import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import databinding.ActivityUserMapsBinding;
import databinding.MapDownloadBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ResetMapDownloadUiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final UserMapsActivity activity;

   public ResetMapDownloadUiCoroutine(UserMapsActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ResetMapDownloadUiCoroutine(this.activity, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // create ignores the scope argument; invoke runs the copy's body directly and returns Unit.
      ResetMapDownloadUiCoroutine coroutine = (ResetMapDownloadUiCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      UserMapsActivity activity = this.activity;
      // Sheets change first; if mapDownloadBottomSheetBehavior is unset, nothing is reset at all.
      BottomSheetBehavior behavior = activity.mapDownloadBottomSheetBehavior;
      if (behavior == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBottomSheetBehavior");
         throw null;
      }

      // The download sheet hides, the main sheet collapses.
      behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      behavior = activity.bottomSheetBehavior;
      if (behavior == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
         throw null;
      }

      behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      MapDownloadBinding downloadBinding = activity.mapDownloadBinding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      // Clearing the Editable in place empties the field without giving it a new text object.
      downloadBinding.mapNameInput.getText().clear();
      downloadBinding = activity.mapDownloadBinding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      downloadBinding.downloadButton.setVisibility(View.VISIBLE);
      downloadBinding = activity.mapDownloadBinding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      // The button is shown but disabled alongside the empty name field; nothing in this body
      // enables it again.
      downloadBinding.downloadButton.setEnabled(false);
      downloadBinding = activity.mapDownloadBinding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      downloadBinding.cancelButton.setVisibility(View.VISIBLE);
      downloadBinding = activity.mapDownloadBinding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      downloadBinding.doneButton.setVisibility(View.GONE);
      downloadBinding = activity.mapDownloadBinding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      // Status text is emptied and hidden, undoing what DownloadCompleteCoroutine set.
      downloadBinding.statusText.setText("");
      downloadBinding = activity.mapDownloadBinding;
      if (downloadBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
         throw null;
      }

      downloadBinding.statusText.setVisibility(View.GONE);
      ActivityUserMapsBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      binding.downloadView.setVisibility(View.VISIBLE);
      // Both download flags are cleared together, so neither carries over into the next download
      // attempt.
      activity.isStylePackDownloaded = false;
      activity.isTileRegionDownloaded = false;

      return Unit.INSTANCE;
   }
}
