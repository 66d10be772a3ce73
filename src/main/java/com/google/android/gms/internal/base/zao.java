package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import common.UtilityBase;

public final class zao extends UtilityBase {
    /**
     * Returns what registerReceiver returns: the first matching sticky intent, or null.
     */
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The two-argument form is used when zan.zaa() is false; the flags form only otherwise.
        if (!zan.zaa()) return context.registerReceiver(receiver, filter);
        // Flag 0x2 is Context.RECEIVER_EXPORTED.
        return context.registerReceiver(receiver, filter, !zan.zaa() ? 0x0 : 0x2);
    }
}
