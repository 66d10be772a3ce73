/*
 * Holds typed references to the twelve views of the settings layout, so callers reach them without
 * repeated look-ups. inflate creates the layout and passes its root to bind. bind looks up each
 * child by id through find and hands them to the constructor in its parameter order. find throws
 * at once when a required view is missing. A layout that lacks one of these ids therefore fails
 * here, at binding, rather than later when the view is first used.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import util.Utils;

import com.seldaria.beartoothmkii.android.R;

import databinding.ViewBinding;

/**
 * View binding of settings, the radio settings sheet.
 */
public final class SettingsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView batteryImage;
    public final TextView deviceNameText;
    public final ProgressBar loadingView;
    public final TextView serialText;
    public final Button editName;
    public final TextView addressText;
    public final Button editNetworkId;
    public final SwitchCompat toggleSwitch;
    public final TextView statusText;
    public final Button connectButton;
    public final TextView versionText;

    public SettingsBinding(LinearLayout root, ImageView batteryImage, TextView deviceNameText, ProgressBar loadingView,
            TextView serialText, Button editName, TextView addressText, Button editNetworkId, SwitchCompat toggleSwitch,
            TextView statusText, Button connectButton, TextView versionText) {
        this.root = root;
        this.batteryImage = batteryImage;
        this.deviceNameText = deviceNameText;
        this.loadingView = loadingView;
        this.serialText = serialText;
        this.editName = editName;
        this.addressText = addressText;
        this.editNetworkId = editNetworkId;
        this.toggleSwitch = toggleSwitch;
        this.statusText = statusText;
        this.connectButton = connectButton;
        this.versionText = versionText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation. When parent is non-null it still supplies
        // the layout parameters, and attaching happens in the next step only if asked. With
        // attachToParent true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBinding bind(View root) {
        // The root itself must be a LinearLayout, or this cast throws ClassCastException. Each
        // find call's type comes from the constructor parameter it fills.
        return new SettingsBinding((LinearLayout) root, find(R.id.batteryImage, root), find(R.id.deviceNameText, root),
                find(R.id.loadingView, root), find(R.id.serialText, root), find(R.id.editName, root),
                find(R.id.addressText, root), find(R.id.editNetworkId, root), find(R.id.toggleSwitch, root),
                find(R.id.statusText, root), find(R.id.connectButton, root), find(R.id.versionText, root));
    }

    /**
     * The cast to T is unchecked, so a view of the wrong class is not caught here. It fails with
     * ClassCastException in bind, where the constructor argument needs its real type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(int id, View root) {
        View view = Utils.findChildViewById(id, root);
        if (view == null) {
            // The message gives the id's resource name, so the missing view can be traced to the
            // layout.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
