/*
 * Base for the single consumer of an Upstream: constructing a handler registers it as that
 * Upstream's handler and replaces any earlier one.
 */
package app.events;

/**
 * Handles the events that an Upstream delivers one at a time.
 */
public abstract class BaseHandler {
    public final Upstream upstream;

    public BaseHandler(Upstream upstream) {
        this.upstream = upstream;
        upstream.handler = this;
    }

    public abstract void handleEvent(Object event);
}
