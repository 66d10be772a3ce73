/*
 * Coroutine body that attaches click listeners to the download-area and close buttons of the user
 * maps screen, then returns. The constructor captures the activity, create copies that capture
 * onto a new continuation, and invoke runs the copy's body at once. The body reads the activity's
 * binding, so the binding must be set beforehand.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.ActivityUserMapsBinding;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ButtonClickBinder extends SuspendLambda implements Function2<Object, Object, Object> {

    public final UserMapsActivity activity;

    /**
     * The 2 is the arity: invoke takes a scope and a continuation.
     */
    public ButtonClickBinder(UserMapsActivity userMapsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = userMapsActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ButtonClickBinder(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ButtonClickBinder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result; the body has no suspension point, so it finishes in one
        // call.
        ResultKt.throwOnFailure(result);
        UserMapsActivity userMapsActivity = this.activity;
        ActivityUserMapsBinding activityUserMapsBinding = userMapsActivity.binding;
        if (activityUserMapsBinding != null) {
            // Each listener gets the same activity; only the integer differs, 3 here and 4 for the
            // close button.
            activityUserMapsBinding.downloadAreaButton.setOnClickListener(new UserMapsClickListener(userMapsActivity, 3));
            ActivityUserMapsBinding activityUserMapsBinding2 = userMapsActivity.binding;
            if (activityUserMapsBinding2 != null) {
                activityUserMapsBinding2.closeButton.setOnClickListener(new UserMapsClickListener(userMapsActivity, 4));
                return Unit.INSTANCE;
            }
            // Reached when binding is null; this call always throws, so the next line never runs.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
