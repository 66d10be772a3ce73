/*
 * Passes reads and updates through to a wrapped data store source, which the constructor takes as
 * a single-process store. asFlow returns the delegate's flow directly. transformData first wraps
 * the given function in a TransformWrapper, with null as its second argument, and then delegates.
 */
package datastore;

import app.datastore.DataStoreSource;
import app.datastore.SingleProcessDataStore;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class DelegatingDataStore implements DataStoreSource {

    public final DataStoreSource delegate;

    public DelegatingDataStore(SingleProcessDataStore store) {
        this.delegate = store;
    }

    @Override
    public final Flow asFlow() {
        return this.delegate.asFlow();
    }

    @Override
    public final Object transformData(Function2 function2, Continuation continuation) {
        TransformWrapper transformWrapper = new TransformWrapper(function2, null);
        return this.delegate.transformData(transformWrapper, continuation);
    }
}
