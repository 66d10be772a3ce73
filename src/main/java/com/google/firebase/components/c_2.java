package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class c_2 implements Runnable {

    public final int b;
    public final Object d;
    public final Object c;

    /**
     * d and c must match the types the case for i casts to, or run throws ClassCastException.
     */
    public c_2(final int i, Object obj, Object obj2) {
        this.b = i;
        this.d = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        // The index selects which deferred task runs.
        switch (this.b) {
            case 0:
                ComponentRuntime.d((OptionalProvider) this.d, (Provider) this.c);
                break;
            case 1:
                ComponentRuntime.c((LazySet) this.d, (Provider) this.c);
                break;
            // Any index other than 0 or 1 runs this event case.
            default:
                EventBus.a((Map.Entry) this.d, (Event) this.c);
                break;
        }
    }
}
