/*
 * Forwards a value downstream only when it differs from the one before it. Each value is mapped
 * through keySelector, and the keys of the previous and current value go to comparator, whose true
 * result drops the current value. Completion, errors and the subscription pass straight through to
 * the wrapped adapter.
 */
package operators;

import kotlin.jvm.internal.Intrinsics;

import app.datastore.LibraryCopyHelpers;
import disposables.Disposable;
import reactive.CompletionListener;
import reactive.ErrorListener;
import reactive.DisposableObserverAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DistinctUntilChangedObserver implements ConnectableSource, CompletionListener, ErrorListener {

    public final DownstreamObserver downstream;

    /**
     * Called with the previous key and then the current key; true means the values count as the
     * same and the current one is dropped.
     */
    public final Function2 comparator;

    public final Function1 keySelector;
    /**
     * Same object as downstream; completion and errors go out through this reference.
     */
    public final DownstreamObserver lastValueHolder;

    // Holds the previous value; the sentinel marks that no value was seen yet
    public final ValueHolder previous = new ValueHolder(LibraryCopyHelpers.NONE, 2);

    public DistinctUntilChangedObserver(DisposableObserverAdapter disposableObserverAdapter, Function2 comparator, Function1 keySelector) {
        this.downstream = disposableObserverAdapter;
        this.comparator = comparator;
        this.keySelector = keySelector;
        this.lastValueHolder = disposableObserverAdapter;
    }

    @Override
    public final void onComplete() {
        this.lastValueHolder.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "error");
        this.lastValueHolder.onError(th);
    }

    @Override
    public final void onNext(Object obj) {
        Function1 keySelector = this.keySelector;
        DownstreamObserver downstreamObserver = this.downstream;
        ValueHolder holder = this.previous;
        Object previousValue;
        switch (holder.kind) {
            case 0:
                previousValue = holder.value;
                break;
            default:
                previousValue = holder.value;
                break;
        }
        // Stored before the comparison, so each value is compared with its immediate predecessor
        // even when that predecessor was dropped. The stored value also advances when the
        // comparison throws.
        holder.value = obj;
        try {
            // The first value meets the NONE sentinel and is forwarded without comparing. Example
            // with an equality comparator and identity keys: 1, 1, 2 forwards 1, then 2.
            if (previousValue != LibraryCopyHelpers.NONE) {
                if (((Boolean) this.comparator.invoke(keySelector.invoke(previousValue), keySelector.invoke(obj))).booleanValue()) {
                    return;
                }
            }
        } catch (Throwable th) {
            // If the key selector or comparator throws, the error goes downstream and this value
            // is not forwarded.
            downstreamObserver.onError(th);
            return;
        }
        downstreamObserver.onNext(obj);
    }

    /**
     * Hands the disposable to the adapter; the cast holds because the constructor only accepts a
     * DisposableObserverAdapter.
     */
    @Override
    public final void onSubscribe(Disposable obj) {
        ((DisposableObserverAdapter) this.downstream).subscribeWith(obj);
    }
}
