package reactive;

import disposables.Disposable;

public interface Subscriber {
    /**
     * Receives the Disposable belonging to this subscription.
     */
    void onSubscribe(Disposable disposable2);
}
