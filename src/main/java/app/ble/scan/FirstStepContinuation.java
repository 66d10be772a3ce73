package app.ble.scan;

import util.Helpers;

import app.messaging.RadioManager;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import app.events.StateKey;

/**
 * Coroutine body that, when the presenter has a pinStore, passes RadioManager.scannedDevices and
 * a DeviceEventHandler built with 0 to Helpers.subscribe.
 */
public final class FirstStepContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DevicePresenter owner;

    public FirstStepContinuation(DevicePresenter devicePresenter, Continuation continuation) {
        super(2, continuation);
        this.owner = devicePresenter;
    }

    @Override // coroutine.lambda.ArityFunction
    public final Continuation create(Object obj, Continuation continuation) {
        return new FirstStepContinuation(this.owner, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FirstStepContinuation firstStepContinuation = (FirstStepContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        firstStepContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override // coroutine.lambda.ArityFunction
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        DevicePresenter devicePresenter = this.owner;
        // Does nothing if radioManager is null or the alias is null.
        if (devicePresenter.getRadioManager() != null) {
            StateKey stateKey = RadioManager.scannedDevices;
            if (stateKey != null) {
                Helpers.subscribe(stateKey, new DeviceEventHandler(devicePresenter, 0));
            }
        }
        return Unit.INSTANCE;
    }
}
