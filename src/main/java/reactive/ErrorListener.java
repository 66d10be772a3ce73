package reactive;

/**
 * Receives a failure, kept apart from the value and completion callbacks.
 */
public interface ErrorListener {

    /**
     * Notifies the listener that an error occurred.
     * @param throwable The error that occurred.
     */
    void onError(Throwable throwable);
}
