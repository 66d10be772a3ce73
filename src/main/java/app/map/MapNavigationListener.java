/*
 * Routes bottom-navigation taps on the map screen. Settings builds a SettingsBottomSheet with a
 * "Battery" argument and the activity as its listener. Download and style reuse
 * UserMapsClickListener, with codes 4 and 3, on the binding's root view. Returning false for those
 * two keeps the tapped item from becoming selected. Settings and any unrecognised item return true
 * and become selected.
 */
package app.map;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seldaria.beartoothmkii.android.R;
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;

import app.messaging.RadioManager;
import app.settings.SettingsBottomSheet;
import ble.BleManager;

/**
 * The map screen's bottom navigation: settings opens the radio settings sheet with the radio's
 * battery level; download and style act like the map's download and style buttons and leave the
 * map tab selected.
 */
public final class MapNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final UserMapsActivity activity;

    public MapNavigationListener(UserMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.settings) {
            SettingsBottomSheet sheet = new SettingsBottomSheet();
            Bundle arguments = new Bundle();
            arguments.putInt("Battery", batteryLevel());
            sheet.setArguments(arguments);
            sheet.setListener(activity);
            sheet.show(activity.getSupportFragmentManager(), "SettingsBottomSheet");
        } else if (id == R.id.download) {
            new UserMapsClickListener(activity, 4).onClick(activity.binding.getRoot());
            return false;
        } else if (id == R.id.style) {
            new UserMapsClickListener(activity, 3).onClick(activity.binding.getRoot());
            return false;
        }
        return true;
    }

    /** The battery icon level (25 to 100) of the radio's last reading in mV; 1 (unknown) without one. */
    private static int batteryLevel() {
        BleManager manager = RadioManager.INSTANCE.getBleManager();
        // A missing BLE manager and a null reading both fall back to 1.
        Integer millivolts = manager != null ? manager.getBatteryLevel().getValue() : null;
        if (millivolts == null) {
            return 1;
        }
        // Examples: 4100 mV gives 100, and 4000 or 3600 gives 75. 3599 or 3200 gives 50, and
        // anything below 3200, including 0, gives 25.
        return millivolts > 4000 ? 100 : millivolts >= 3600 ? 75 : millivolts >= 3200 ? 50 : 25;
    }
}
