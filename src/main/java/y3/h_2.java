package y3;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that returns the result of c() on the query and never returns null.
 */
public final class h_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final v3.a_2 b;

    public h_2(v3.a_2 query, Continuation continuation) {
        super(2, continuation);
        this.b = query;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new h_2(this.b, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((h_2) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, before the query runs.
        ResultKt.throwOnFailure($result);
        v3.a_2 query = this.b;
        Object row = query.c();
        // A null row becomes a NullPointerException, so callers always receive a non-null row.
        if (row == null) {
            throw new NullPointerException(Intrinsics.stringPlus("ResultSet returned null for ", query));
        } else {
            return row;
        }
    }
}
