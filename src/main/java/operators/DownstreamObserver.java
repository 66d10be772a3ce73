package operators;

import reactive.CompletionListener2;
import reactive.ErrorListener;
import reactive.NextListener;

/**
 * Receiver combining next, completion and error callbacks.
 */
public interface DownstreamObserver extends NextListener, CompletionListener2, ErrorListener {
}
