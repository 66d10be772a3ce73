package app.ble.scan;

import util.Helpers;

import app.messaging.RadioManager;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import operators.AsyncUtils;

import kotlin.ResultKt;

import app.events.StateKey;

/**
 * Like FirstStepContinuation, but it wraps RadioManager.connectionStates with AsyncUtils.toFlow
 * and builds its DeviceEventHandler with 1.
 */
public final class SecondStepContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public SecondStepContinuation(DevicePresenter devicePresenter, Continuation continuation) {
        super(2, continuation);
        this.owner = devicePresenter;
    }

    public final DevicePresenter owner;

    @Override // coroutine.lambda.ArityFunction
    public final Continuation create(Object obj, Continuation continuation) {
        return new SecondStepContinuation(this.owner, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SecondStepContinuation secondStepContinuation = (SecondStepContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        secondStepContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override // coroutine.lambda.ArityFunction
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DevicePresenter devicePresenter = this.owner;
        // Does nothing if radioManager is null or the alias is null.
        if (devicePresenter.getRadioManager() != null) {
            StateKey stateKey = RadioManager.connectionStates;
            if (stateKey != null) {
                Helpers.subscribe(AsyncUtils.toFlow(stateKey), new DeviceEventHandler(devicePresenter, 1));
            }
        }
        return Unit.INSTANCE;
    }
}
