/*
 * Coroutine body that shows or hides the download info, progress bar, progress text and cancel
 * button of the map download sheet as one group. It captures the activity and one flag, and create
 * copies both onto a new continuation. invoke runs that copy's body at once, with no suspension,
 * and all four views take their state from the one flag.
 */
package app.map;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MapDownloadBinding;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class SetDownloadViewsVisibility extends SuspendLambda implements Function2<Object, Object, Object> {

    public final UserMapsActivity activity;

    /**
     * True maps to VISIBLE for every view, false to GONE.
     */
    public final boolean visible;

    public SetDownloadViewsVisibility(UserMapsActivity userMapsActivity, boolean visible, Continuation continuation) {
        super(2, continuation);
        this.activity = userMapsActivity;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetDownloadViewsVisibility(this.activity, this.visible, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetDownloadViewsVisibility) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        UserMapsActivity userMapsActivity = this.activity;
        MapDownloadBinding mapDownloadBinding = userMapsActivity.mapDownloadBinding;
        // Hidden views are GONE, so they also give up their layout space.
        if (mapDownloadBinding != null) {
            // Views change in the order info, bar, text, cancel. If the binding is null at a later
            // read, the views already changed keep their new state when the exception is thrown.
            boolean shown = this.visible;
            mapDownloadBinding.downloadInfo.setVisibility(shown ? View.VISIBLE : View.GONE);
            MapDownloadBinding mapDownloadBinding2 = userMapsActivity.mapDownloadBinding;
            if (mapDownloadBinding2 != null) {
                mapDownloadBinding2.progressBar.setVisibility(shown ? View.VISIBLE : View.GONE);
                MapDownloadBinding mapDownloadBinding3 = userMapsActivity.mapDownloadBinding;
                if (mapDownloadBinding3 != null) {
                    mapDownloadBinding3.progressText.setVisibility(shown ? View.VISIBLE : View.GONE);
                    MapDownloadBinding mapDownloadBinding4 = userMapsActivity.mapDownloadBinding;
                    if (mapDownloadBinding4 != null) {
                        mapDownloadBinding4.cancelButton.setVisibility(shown ? View.VISIBLE : View.GONE);
                        return Unit.INSTANCE;
                    }
                    // Each null check throws an uninitialized-property exception; the throw after
                    // it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
                    throw null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
            throw null;
        }
    }
}
