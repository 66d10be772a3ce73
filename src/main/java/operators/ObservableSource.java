/*
 * Publisher type used as the source side of the operators.
 */
package operators;

import reactive.Publisher;

public interface ObservableSource extends Publisher {
}
