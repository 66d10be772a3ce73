/*
 * Joins subscription, value, completion and error callbacks in one interface.
 */
package operators;

import reactive.CompletionListener;
import reactive.ErrorListener;
import reactive.NextListener;
import reactive.Subscriber;

public interface ConnectableSource extends Subscriber, NextListener, CompletionListener, ErrorListener {
}
