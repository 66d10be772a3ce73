/*
 * Shows or hides the loading view of the settings sheet from a coroutine body that runs once
 * without suspending. The flag is fixed at construction and copied into each instance that create
 * makes.
 */
package app.settings;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SetVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsBottomSheet settings;
    public final boolean visible;
    public SetVisibilityCoroutine(SettingsBottomSheet settings, Continuation continuation, boolean visible) {
        super(2, continuation);
        this.settings = settings;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new SetVisibilityCoroutine(settings, continuation, visible);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A null binding means the sheet's views were never set up, and the Kotlin intrinsic then
        // throws UninitializedPropertyAccessException naming binding.
        if (settings.binding != null) {
            // false maps to GONE rather than INVISIBLE, so the hidden view also takes no layout
            // space.
            int visibility = visible ? View.VISIBLE : View.GONE;
            settings.binding.loadingView.setVisibility(visibility);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((SetVisibilityCoroutine) create((CoroutineScope) o, (Continuation<? super Unit>) o2)).invokeSuspend(Unit.INSTANCE);
    }
}
