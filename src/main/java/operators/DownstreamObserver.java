/*
 * Receiving end for values, completion and errors, without a subscription callback.
 */
package operators;

import reactive.CompletionListener;
import reactive.ErrorListener;
import reactive.NextListener;

public interface DownstreamObserver extends NextListener, CompletionListener, ErrorListener {
}
