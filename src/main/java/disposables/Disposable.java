/*
 * Implementations decide what dispose releases and how repeat calls behave.
 */
package disposables;

/**
 * A subscription that can be cancelled.
 */
public interface Disposable {
    void dispose();
}
