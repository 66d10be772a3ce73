/*
 * Maps a source flow of queries to their results: collect wraps the caller's collector in a
 * QueryResultCollector and collects the source with it. Mode 0 yields list results. Every other
 * mode is passed on as 1, which yields single rows. Source, context and mode are fixed at
 * construction and reused by every collection.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.CoroutineContext;

public final class QueryResultFlow implements Flow {
    public final int mode;
    public final Flow source;
    public final CoroutineContext context;

    public QueryResultFlow(Flow source, CoroutineContext context, int mode) {
        this.mode = mode;
        this.source = source;
        this.context = context;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        // Mode 0 and every other mode both wrap the collector in QueryResultCollector and differ only in the last
        // argument.
        switch (this.mode) {
            case 0:
                result = source.collect(new QueryResultCollector(collector, this.context, 0), continuation);
                // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result
                // completes with Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                // Any mode other than 0, such as the 1 from QueryFlows.mapToOne or a negative
                // value, arrives here and is passed on as 1.
                result = source.collect(new QueryResultCollector(collector, this.context, 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
    }
}
