package operators;

import reactive.CompletionListener2;
import reactive.ErrorListener;
import reactive.NextListener;
import reactive.Subscriber;

/**
 * Subscriber that also takes next, completion and error callbacks.
 */
public interface ConnectableSource extends Subscriber, NextListener, CompletionListener2, ErrorListener {
}
