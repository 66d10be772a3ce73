/*
 * The shared empty state, used through the single INSTANCE.
 */
package app.events;

public final class StateEmpty extends StateBase {
    public static final StateEmpty INSTANCE = new StateEmpty();
}
