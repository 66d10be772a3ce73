/*
 * A one-shot disposable that detaches an observer. Disposing it sends an ObserverRemoved event for
 * that observer to the subject's event consumer.
 */
package app.events;

import java.util.concurrent.atomic.AtomicBoolean;

import disposables.Disposable;

import operators.ConnectableSource;


public final class ObserverDisposable extends AtomicBoolean implements Disposable {
    public final StateKey subject;
    public final ConnectableSource observer;
    
    public ObserverDisposable(final StateKey process, final ConnectableSource observerPort) {
        super();
        subject = process;
        observer = observerPort;
    }
    
    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call, even across threads, send the removal
        // event.
        if (compareAndSet(false, true)) {
            subject.events.accept(new ObserverRemoved(observer));
        }
    }
    
}
