/*
 * Coroutine block that switches the sheet's connection views between their connected and
 * disconnected looks. When run it logs the flag, then on true relabels connectButton and shows the
 * battery icon for the sheet's stored battery level. On false it relabels the button, replaces the
 * device name with a placeholder and shows the icon for level 1. Each branch rereads
 * holder.binding before every view it sets and throws the uninitialized-property error if it is
 * null.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.settings.databinding.SettingsBinding;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class UpdateConnectionViewSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean connected;
    public final SettingsBottomSheet holder;

    public UpdateConnectionViewSuspend(SettingsBottomSheet holder, Continuation continuation, boolean connected) {
        super(2, continuation);
        this.connected = connected;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UpdateConnectionViewSuspend(this.holder, completion, this.connected);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpdateConnectionViewSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Logged before any binding check, so this line appears even when the update then fails.
        Log.d("SettingsBottomSheet", "showConnectedView: " + connected);
        SettingsBinding binding;
        int level;
        Integer battery;
        Drawable icon;
        if (connected) {

            binding = this.holder.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.connectButton.setText("Power Off");
            // The binding is read again before each view write, and each read is checked on its
            // own.
            binding = this.holder.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // The sheet's battery value is an Integer and may be null if no reading has been
            // stored.
            battery = this.holder.battery;
            if (battery != null) {
                level = battery;
            } else {
                // With no reading, level 1 is used, the same level the disconnected branch shows;
                // e.g. battery 80 gives batteryIcon(holder, 80), while null gives
                // batteryIcon(holder, 1).
                level = 1;
            }

            icon = SettingsBottomSheet.batteryIcon(this.holder, level);
            binding.batteryImage.setImageDrawable(icon);
        } else {

            binding = this.holder.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.connectButton.setText("Connect to Trailnode");
            binding = this.holder.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // This overwrites any name written by SetDeviceNameSuspend, which must run again to
            // show a device name.
            binding.deviceNameText.setText("No Device Connected");
            binding = this.holder.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // Disconnected always shows the level-1 icon, whatever battery value the sheet still
            // holds.
            icon = SettingsBottomSheet.batteryIcon(this.holder, 1);
            binding.batteryImage.setImageDrawable(icon);
        }

        return Unit.INSTANCE;
    }
}
