package reactive;

import disposable.Disposable2;

public interface Subscriber {
    /**
     * Receives the Disposable2 belonging to this subscription.
     */
    void onSubscribe(Disposable2 disposable2);
}
