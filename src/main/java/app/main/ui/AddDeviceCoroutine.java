package app.main.ui;

import ble.BleDevice;

import com.seldaria.beartoothmkii.android.presentation.main.MainActivity;

import g4.w_2;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import codec.o_2;

import s4.p_2;

/**
 * Coroutine body that appends one device to the activity's adapter list.
 */
public final class AddDeviceCoroutine extends n4.h_2 implements p_2 {

  public final MainActivity activity;
  public final BleDevice device;

  public AddDeviceCoroutine(MainActivity activity, BleDevice device, l4.d_2 completion) {
    super(2, completion);
    this.activity = activity;
    this.device = device;
  }

  @Override
  public final l4.d_2 create(Object value, l4.d_2 completion) {
    return new AddDeviceCoroutine(this.activity, this.device, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((AddDeviceCoroutine) this.create((CoroutineScope) p1, (l4.d_2) p2)).invokeSuspend(w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    m4.a_2 suspended = m4.a_2.COROUTINE_SUSPENDED;
    z3.a_2.G(result);
    DeviceAdapter adapter=this.activity.adapter;
    adapter.getClass();

    BleDevice device = this.device;

    o_2.l(device, "device");
    ArrayList devices = adapter.devices;
    devices.add(device);
    // The footer row moves down one, so it is redrawn with the new count. With 2 devices after the
    // add, row 1 is inserted and the footer at row 2 is refreshed.
    adapter.notifyItemInserted(devices.size() - 1);
    adapter.notifyItemChanged(devices.size());
    return w_2.a;
  }
}
