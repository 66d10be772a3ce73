/*
 * The shared done state, used through the single INSTANCE.
 */
package app.events;

public final class StateDone extends StateBase {
    public static final StateDone INSTANCE = new StateDone();
}
