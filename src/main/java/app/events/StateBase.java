package app.events;

/**
 * A terminal state of a StateKey: once stored, the subject takes no more values.
 */
public abstract class StateBase {
}
