/*
 * Extends Publisher and adds no members of its own, so message sources can be referred to by this
 * type.
 */
package app.delivery;

import reactive.Publisher;

public interface MessageObserver extends Publisher {
}
