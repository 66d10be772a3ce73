/*
 * Relays a value, error or completion to a ConnectableSource while the adapter's inherited
 * disposed flag is false. Each terminal callback checks the flag, disposes the adapter, notifies
 * downstream, then disposes whatever swap(null) returned. subscribeWith registers extra
 * disposables through the inherited add.
 */
package reactive;


import kotlin.jvm.internal.Intrinsics;
import disposables.CompositeDisposable;
import disposables.Disposable;

import operators.ConnectableSource;
import operators.DownstreamObserver;

/**
 * Forwards events to downstream until disposed. After onError or onComplete, nothing more reaches
 * downstream.
 */
public final class DisposableObserverAdapter extends CompositeDisposable implements DownstreamObserver {
    public final int kind;
    public final ConnectableSource downstream;

    public DisposableObserverAdapter(ConnectableSource downstream, int kind) {
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public final void onNext(Object value) {
        // Unlike the terminal callbacks, a value leaves the adapter undisposed, so any number of
        // values may pass before onError or onComplete.
        if(!this.disposed) {
            this.downstream.onNext(value);
        }

    }

    @Override
    public final void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        ErrorListener listener = this.downstream;
        if(!this.disposed) {
            // The held disposable is taken out first and disposed in finally, so it is released
            // even if the downstream handler throws.
            Disposable previous = this.swap((Disposable)null);

            try {
                // Disposing before the handler runs means a reentrant or later event sees disposed
                // set and is dropped.
                this.dispose();
                listener.onError(error);
            } finally {
                if(previous != null) {
                    previous.dispose();
                }

            }
        }

    }

    @Override
    public final void onComplete() {
        CompletionListener listener = this.downstream;
        if(!this.disposed) {
            // Same sequence as onError, so either terminal event ends delivery for both.
            Disposable previous = this.swap((Disposable)null);

            try {
                this.dispose();
                listener.onComplete();
            } finally {
                if(previous != null) {
                    previous.dispose();
                }

            }
        }

    }

    /**
     * Passes the disposable unchanged to the inherited add.
     */
    public final void subscribeWith(Disposable disposable) {
        this.add(disposable);
    }
}
