/*
 * Single-method interface for attaching a Subscriber to a source.
 */
package reactive;

public interface Publisher {
    void subscribe(Subscriber subscriber);
}
