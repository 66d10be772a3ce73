/*
 * Coroutine body that hooks a DevicePresenter up to the radio's scanned-device state. invoke never
 * runs this instance itself: create makes a copy bound to the passed continuation, and that copy
 * runs invokeSuspend with Unit. With no suspension point, the whole body runs inside invoke, which
 * then returns Unit.
 */
package app.ble.scan;

import util.Helpers;

import app.messaging.RadioManager;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import app.events.StateKey;

/**
 * Coroutine body that, when the presenter has a radioManager, passes RadioManager.scannedDevices
 * and a DeviceEventHandler built with 0 to Helpers.subscribe.
 */
public final class ObserveDevicesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DevicePresenter owner;

    public ObserveDevicesContinuation(DevicePresenter devicePresenter, Continuation continuation) {
        // The 2 is the lambda's arity: a CoroutineScope and a Continuation.
        super(2, continuation);
        this.owner = devicePresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only owner is copied over; each call gets a fresh instance tied to the caller's
        // continuation.
        return new ObserveDevicesContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is only cast to check its type; nothing in the body reads it.
        ObserveDevicesContinuation continuation = (ObserveDevicesContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        DevicePresenter devicePresenter = this.owner;
        // Does nothing if radioManager is null or the alias is null.
        if (devicePresenter.getRadioManager() != null) {
            StateKey stateKey = RadioManager.scannedDevices;
            if (stateKey != null) {
                // The key is passed to Helpers.subscribe unchanged, with no flow conversion.
                Helpers.subscribe(stateKey, new DeviceEventHandler(devicePresenter, 0));
            }
        }
        return Unit.INSTANCE;
    }
}
