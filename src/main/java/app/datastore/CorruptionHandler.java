/*
 * Corruption recovery that delegates to a function supplied by the caller: the exception given to
 * handleCorruption is passed to that function, and whatever it returns becomes the replacement
 * data.
 */
package app.datastore;

import kotlin.jvm.internal.Intrinsics;
import androidx.datastore.core.CorruptionException;



import kotlin.jvm.functions.Function1;

public final class CorruptionHandler implements CorruptionRecovery {
    public final Function1 newDataProducer;

    public CorruptionHandler(Function1 produceNewData) {
        Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
        this.newDataProducer = produceNewData;
    }

    @Override // app.datastore.CorruptionRecovery
    public final Object handleCorruption(CorruptionException corruptionException) {
        return this.newDataProducer.invoke(corruptionException);
    }
}
