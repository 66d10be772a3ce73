/*
 * Coroutine body that appends one BLE device to the activity's device adapter and tells the
 * RecyclerView about the change. invoke creates a fresh instance for the given continuation and
 * runs invokeSuspend straight away. invokeSuspend completes without suspending.
 */
package app.main.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ble.BleDevice;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import kotlin.Unit;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;


import kotlin.jvm.functions.Function2;

public final class AddDeviceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final MainActivity activity;
  public final BleDevice device;

  public AddDeviceCoroutine(MainActivity activity, BleDevice device, Continuation completion) {
    super(2, completion);
    this.activity = activity;
    this.device = device;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new AddDeviceCoroutine(this.activity, this.device, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((AddDeviceCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failure carried in the resume result is rethrown before any UI work.
    ResultKt.throwOnFailure(result);
    DeviceAdapter adapter=this.activity.adapter;

    Intrinsics.checkNotNullParameter(device, "device");
    ArrayList devices = adapter.devices;
    devices.add(device);
    // The new device sits at size minus 1. For example, with 3 devices after the add, it is
    // inserted at position 2.
    adapter.notifyItemInserted(devices.size() - 1);
    // The footer row now sits at position size, which is 3 in that example, and is redrawn so its
    // device count updates.
    adapter.notifyItemChanged(devices.size());
    return Unit.INSTANCE;
  }
}
