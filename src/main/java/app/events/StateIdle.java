/*
 * The shared idle event, used through the single INSTANCE.
 */
package app.events;

public final class StateIdle extends EventBase {
    public static final StateIdle INSTANCE = new StateIdle();
}
