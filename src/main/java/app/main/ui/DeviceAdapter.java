/*
 * Shows the device list followed by one footer row that counts the devices. getItemCount adds one
 * for the footer, and getItemViewType marks the position just after the last device as the footer.
 * onCreateViewHolder inflates the layout for the row type, and onBindViewHolder fills it in.
 * Device rows get their name, a visible separator and a click listener that passes the device to a
 * dispatch callback; the footer gets its count text and no click listener.
 */
package app.main.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.ClickHandler;
import app.datastore.DispatchLambda;
import app.datastore.SwitchLambda;

import ble.BleDevice;

import com.seldaria.beartoothmkii.android.R;


import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class DeviceAdapter extends RecyclerView.Adapter {
  private static final int VIEW_TYPE_DEVICE = 1;
  private static final int VIEW_TYPE_FOOTER = 2;
  public final ArrayList devices;
  public Function1 onDeviceClick;

  public DeviceAdapter() {
    this.onDeviceClick = SwitchLambda.instance7;
    this.devices = new ArrayList();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    int layoutId;
    if (viewType == VIEW_TYPE_FOOTER) {
      layoutId = R.layout.rv_footer_small;
    } else {
      layoutId = R.layout.rv_remote_device;
    }

    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    Intrinsics.checkNotNull(itemView);
    return new DeviceViewHolder(itemView);
  }

  @Override
  public int getItemViewType(int position) {
    int viewType;
    // A position equal to the list size is the extra row after the last device, so an empty list
    // puts the footer at position 0.
    if (position == this.devices.size()) {
      viewType = VIEW_TYPE_FOOTER;
    } else {
      viewType = VIEW_TYPE_DEVICE;
    }

    return viewType;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    DeviceViewHolder holder2 = (DeviceViewHolder) holder;
    Intrinsics.checkNotNullParameter(holder2, "holder");
    View view;
    if (this.getItemViewType(position) == VIEW_TYPE_FOOTER) {
      int count = this.devices.size();
      view = holder2.itemView;
      TextView footerText;
      View found = view.findViewById(R.id.footerText);
      footerText = (TextView) found;
      if (footerText != null) {
        String footerLabel;
        // Picks the wording from the count: 0 gives "No devices.", 1 gives "1 device.", and 3
        // gives "3 devices.".
        if (count != 0) {
          if (count != 1) {
            footerLabel = count + " devices.";
          } else {
            footerLabel = "1 device.";
          }
        } else {
          footerLabel = "No devices.";
        }

        footerText.setText(footerLabel);
      }

      view = holder2.itemView;
      // The footer has no click action.
      view.setOnClickListener(null);
    } else {
      BleDevice device = (BleDevice) this.devices.get(position);
      // A new callback is built on each bind; the ClickHandler below passes it this row's device.
      DispatchLambda clickCallback = new DispatchLambda(this, 5);
      Intrinsics.checkNotNullParameter(device, "device");
      view = holder2.itemView;
      TextView nameText;
      view = view.findViewById(R.id.nameText);
      nameText = (TextView) view;
      if (nameText != null) {
        nameText.setText(device.name);
      }

      view = holder2.itemView;
      view = view.findViewById(R.id.separator);
      if (view != null) {
        view.setVisibility(View.VISIBLE);
      }

      view = holder2.itemView;
      view.setOnClickListener(new ClickHandler(2, clickCallback, device));
    }

  }

  @Override
  public int getItemCount() {
    // One more than the list for the footer, so an empty list still shows one row.
    return this.devices.size() + 1;
  }
}
