package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Store contract: change its data with a suspending transform, or watch it as a flow.
 */
public interface DataStoreSource {
   Object transformData(Function2 transform, Continuation continuation);

   Flow asFlow();
}
