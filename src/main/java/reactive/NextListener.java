package reactive;

/**
 * Values arrive one at a time, typed only as Object.
 */
public interface NextListener {

    /**
     * Notifies the listener of a new value.
     * @param value The new value.
     */
    void onNext(Object value);
}
