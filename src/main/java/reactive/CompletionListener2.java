package reactive;

public interface CompletionListener2 {
    /**
     * Signals completion and, unlike onNext, carries no value.
     */
    void onComplete();
}
