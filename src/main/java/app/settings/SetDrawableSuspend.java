/*
 * Coroutine block that refreshes the battery image for one captured level. invoke creates a copy
 * for the given continuation and runs it once with Unit. The binding is checked before batteryIcon
 * is called, so a missing binding fails without any icon lookup.
 */
package app.settings;

import android.graphics.drawable.Drawable;

import app.settings.databinding.SettingsBinding;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that puts the icon from batteryIcon for batteryLevel into the battery image.
 */
public final class SetDrawableSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet holder;
    /**
     * Passed to batteryIcon exactly as given; no range check is made here.
     */
    public final int batteryLevel;

    public SetDrawableSuspend(SettingsBottomSheet holder, int batteryLevel, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.batteryLevel = batteryLevel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetDrawableSuspend(this.holder, this.batteryLevel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetDrawableSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        SettingsBinding binding = this.holder.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // The icon is picked by the sheet's static batteryIcon helper from the holder and the
        // level, e.g. a level of 50 becomes batteryIcon(holder, 50).
        Drawable d = SettingsBottomSheet.batteryIcon(this.holder, this.batteryLevel);
        binding.batteryImage.setImageDrawable(d);
        return Unit.INSTANCE;
    }
}
