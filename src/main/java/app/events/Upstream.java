/*
 * Queues events under the object's monitor and lets one caller at a time drain the queue, calling
 * the handler outside the lock. A caller that finds a drain in progress only enqueues, and the
 * draining thread delivers its event. If the handler throws, the draining flag is reset, the
 * exception reaches the draining caller, and the remaining events wait for the next accept.
 */
package app.events;

import java.util.ArrayDeque;

/**
 * Serializes the events of a StateKey: whatever thread accepts an event, the handler sees the
 * events one at a time and in the order they were accepted.
 */
public final class Upstream {
    public BaseHandler handler;
    private final ArrayDeque<Object> queue = new ArrayDeque<>();
    private boolean draining;

    public void accept(Object event) {
        synchronized (this) {
            // ArrayDeque rejects null, so accept(null) throws NullPointerException.
            queue.add(event);
            if (draining) {
                return;
            }
            draining = true;
        }
        while (true) {
            Object next;
            synchronized (this) {
                next = queue.poll();
                if (next == null) {
                    draining = false;
                    return;
                }
            }
            try {
                handler.handleEvent(next);
            } catch (RuntimeException | Error e) {
                synchronized (this) {
                    draining = false;
                }
                throw e;
            }
        }
    }
}
