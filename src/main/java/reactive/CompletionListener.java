/*
 * A one-method callback that a stream calls when it ends.
 */
package reactive;

public interface CompletionListener {
    /**
     * Signals completion and, unlike onNext, carries no value.
     */
    void onComplete();
}
