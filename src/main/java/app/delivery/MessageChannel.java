/*
 * Combines subscriber, message and error callbacks into one type, so one object can serve as
 * MessageForwarder's delegate.
 */
package app.delivery;

import reactive.ErrorListener;
import reactive.MessageListener;
import reactive.Subscriber;

public interface MessageChannel extends Subscriber, MessageListener, ErrorListener {
}
