/*
 * Forwards each invoke to the wrapped transform, passing the same preferences and continuation. It
 * returns whatever the transform returns, so a suspending transform's result passes through as it
 * is.
 */
package datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A preferences transform handed on to the store unchanged.
 */
public final class TransformWrapper implements Function2 {
    public final Function2 transform;

    public TransformWrapper(Function2 transform, Continuation continuation) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object preferences, Object continuation) {
        return transform.invoke(preferences, continuation);
    }
}
