/*
 * Serializable RandomFactory subclass whose constructor ignores its int argument.
 */
package app.random;

import java.io.Serializable;

public final class Sentinel extends RandomFactory implements Serializable {

    public Sentinel(int i) {

    }
}
