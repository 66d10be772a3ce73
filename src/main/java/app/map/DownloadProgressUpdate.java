/*
 * Coroutine body that pushes one download progress reading into the progress bar of the map
 * download sheet. It captures the activity and the two counts, create copies all three onto a new
 * continuation, and invoke runs that copy's body immediately.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MapDownloadBinding;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class DownloadProgressUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final UserMapsActivity activity;

    /**
     * Upper bound of the bar, held as a long and narrowed to int when applied.
     */
    public final long max;

    /**
     * Amount done so far, on the same scale as max.
     */
    public final long progress;

    public DownloadProgressUpdate(UserMapsActivity userMapsActivity, long max, long progress, Continuation continuation) {
        super(2, continuation);
        this.activity = userMapsActivity;
        this.max = max;
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadProgressUpdate(this.activity, this.max, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadProgressUpdate) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UserMapsActivity userMapsActivity = this.activity;
        MapDownloadBinding mapDownloadBinding = userMapsActivity.mapDownloadBinding;
        if (mapDownloadBinding != null) {
            // Max is set before progress, so a progress above the old bound is not clamped to it;
            // for example, max 2000 and progress 500 leave the bar a quarter full.
            mapDownloadBinding.progressBar.setMax((int) this.max);
            // The binding field is read again rather than reused, and a null read throws an
            // uninitialized-property exception.
            MapDownloadBinding mapDownloadBinding2 = userMapsActivity.mapDownloadBinding;
            if (mapDownloadBinding2 != null) {
                mapDownloadBinding2.progressBar.setProgress((int) this.progress);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
            throw null;
        }
    }
}
