/*
 * Turns subscribe, onNext, onComplete and onError into events on one Upstream, whose handler is
 * the SubjectEventHandler that the constructor registers. Subscribers arrive as ObserverAdded
 * events rather than being added directly, so they join in order with values that are already
 * queued. Completion is sent as StateIdle and errors are sent as StateError.
 */
package app.events;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import operators.ConnectableSource;
import operators.ObservableSource;
import reactive.Subscriber;

/**
 * A subject: each value passed to onNext goes to every observer subscribed at that time. All
 * events go through one Upstream, so observers see them in order and one at a time.
 */
public class StateKey implements ObservableSource {
    public final Store store = new Store();
    public final ArrayList<ConnectableSource> observers = new ArrayList<>();
    public final Upstream events = new Upstream();

    public StateKey() {
        new SubjectEventHandler(events, this);
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // A subscriber that is not a ConnectableSource throws ClassCastException here, before
        // anything is queued.
        events.accept(new ObserverAdded((ConnectableSource) subscriber));
    }

    public void onNext(Object value) {
        events.accept(value);
    }

    public void onComplete() {
        events.accept(StateIdle.INSTANCE);
    }

    public void onError(Throwable error) {
        events.accept(new StateError(error));
    }

    /** Holds the terminal state (StateEmpty or StateFailure) once there is one. */
    public static final class Store {
        public final AtomicReference<Object> ref = new AtomicReference<>();
    }
}
