/*
 * Wraps an upstream source and, for each subscriber, subscribes its own relay to the upstream. The
 * relay passes the upstream disposable straight to downstream, so disposing downstream stops the
 * upstream, and it forwards completion and errors unchanged.
 */
package operators;

import disposables.Disposable;
import kotlin.jvm.functions.Function1;
import reactive.Subscriber;

/**
 * One step of a pipeline on an ObservableSource. Kind 0 filters: a value goes on only when the
 * function returns true. Any other kind calls the function with each value for its effect and
 * passes the value on unchanged.
 */
public final class ChainedOperator implements ObservableSource {
    public final ObservableSource upstream;
    public final Function1 function;
    public final int kind;

    public ChainedOperator(ObservableSource upstream, Function1 function, int kind) {
        this.upstream = upstream;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // The subscriber must be a ConnectableSource, or this cast throws ClassCastException.
        final ConnectableSource downstream = (ConnectableSource) subscriber;
        upstream.subscribe(new ConnectableSource() {
            @Override
            public void onSubscribe(Disposable disposable) {
                downstream.onSubscribe(disposable);
            }

            @Override
            public void onNext(Object value) {
                // The function runs for every value whatever the kind. An exception it throws
                // propagates out of onNext instead of becoming onError.
                Object result = function.invoke(value);
                // In kind 0 only Boolean.TRUE lets a value through; a false, null or non-Boolean
                // result drops it.
                if (kind != 0 || Boolean.TRUE.equals(result)) {
                    downstream.onNext(value);
                }
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                downstream.onError(throwable);
            }
        });
    }
}
