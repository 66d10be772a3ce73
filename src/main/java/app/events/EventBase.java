package app.events;

/**
 * A control event of a StateKey (observer added or removed, completion, error), as opposed to a
 * value, which is passed on to the observers.
 */
public abstract class EventBase {
}
