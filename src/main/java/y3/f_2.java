package y3;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that returns whatever b() on the query yields, with no null check, unlike h_2.
 */
public final class f_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final v3.a_2 b;

    public f_2(v3.a_2 query, Continuation continuation) {
        super(2, continuation);
        this.b = query;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new f_2(this.b, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((f_2) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, before the query runs.
        ResultKt.throwOnFailure($result);
        return this.b.b();
    }
}
