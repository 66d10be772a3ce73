package y3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.CoroutineContext;

public final class e_2 implements Flow {
    public final int b;
    public final Flow c;
    public final CoroutineContext d;

    public e_2(Flow source, CoroutineContext context, int mode) {
        this.b = mode;
        this.c = source;
        this.d = context;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        // Mode 0 and every other mode both wrap the collector in d_2 and differ only in the last
        // argument.
        switch (this.b) {
            case 0:
                result = c.collect(new d_2(collector, this.d, 0), continuation);
                // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result
                // completes with Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                result = c.collect(new d_2(collector, this.d, 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
    }
}
