/*
 * Coroutine body that gives a user's pin to the map screen by starting AddPointAnnotationCoroutine
 * through AsyncUtils.launch. create copies the activity and pin into a fresh instance for each
 * call, and invoke then runs that instance with Unit as the resume value. The body never suspends,
 * so invokeSuspend finishes in one pass on the calling thread.
 */
package app.map;

import app.users.UserPin;
import kotlin.Unit;
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import operators.AsyncUtils;
import kotlin.ResultKt;

/**
 * Coroutine body that launches a separate coroutine to add a point annotation for the pin. It
 * returns without waiting for it.
 */
public final class AddPinTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final UserMapsActivity activity;

    public final UserPin pin;

    public AddPinTask(UserMapsActivity userMapsActivity, UserPin userPin, Continuation continuation) {
        super(2, continuation);
        this.activity = userMapsActivity;
        this.pin = userPin;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AddPinTask(this.activity, this.pin, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The first argument is only cast: anything other than a CoroutineScope throws
        // ClassCastException.
        return ((AddPinTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Rethrows a failure the coroutine was resumed with, before anything is launched.
        ResultKt.throwOnFailure(outcome);
        UserMapsActivity userMapsActivity = this.activity;
        // getClass() throws NullPointerException when the activity is null, before anything is
        // launched.
        userMapsActivity.getClass();
        // The launched coroutine receives the activity and pin, and a null continuation.
        AsyncUtils.launch(new AddPointAnnotationCoroutine(userMapsActivity, this.pin, null));
        return Unit.INSTANCE;
    }
}
