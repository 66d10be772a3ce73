/*
 * Coroutine body, as a SuspendLambda of arity two, that subscribes a presenter to radio
 * connection-state changes. invoke does not run this instance: create makes a fresh copy bound to
 * the given continuation, and that copy runs invokeSuspend once with Unit. The body has no
 * suspension point, so it finishes within that call and invoke returns Unit.
 */
package app.ble.scan;

import util.Helpers;

import app.messaging.RadioManager;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import operators.AsyncUtils;

import kotlin.ResultKt;

import app.events.StateKey;

/**
 * Like ObserveDevicesContinuation, but it wraps RadioManager.connectionStates with
 * AsyncUtils.toFlow and builds its DeviceEventHandler with 1.
 */
public final class ObserveDeviceStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public ObserveDeviceStateContinuation(DevicePresenter devicePresenter, Continuation continuation) {
        // Arity 2 matches Function2, which takes a CoroutineScope and a Continuation.
        super(2, continuation);
        this.owner = devicePresenter;
    }

    public final DevicePresenter owner;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only owner carries over to the copy; the continuation comes from the caller.
        return new ObserveDeviceStateContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not kept, because create carries over only owner and the
        // continuation.
        ObserveDeviceStateContinuation continuation = (ObserveDeviceStateContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result passed in is thrown here, before any subscription is made.
        ResultKt.throwOnFailure(obj);
        DevicePresenter devicePresenter = this.owner;
        // Does nothing if radioManager is null or the alias is null.
        if (devicePresenter.getRadioManager() != null) {
            StateKey stateKey = RadioManager.connectionStates;
            if (stateKey != null) {
                // Here the state key goes through AsyncUtils.toFlow first, while
                // ObserveDevicesContinuation hands its key to Helpers.subscribe directly.
                Helpers.subscribe(AsyncUtils.toFlow(stateKey), new DeviceEventHandler(devicePresenter, 1));
            }
        }
        return Unit.INSTANCE;
    }
}
