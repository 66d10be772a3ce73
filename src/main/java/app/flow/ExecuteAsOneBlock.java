/*
 * Runs a query's executeAsOneOrNull inside a coroutine, as the withContext block that
 * QueryResultCollector uses in every mode other than 0. It completes without suspending. When no
 * row is found, it ends the collecting flow with an exception instead of emitting a value. Each
 * invoke builds a fresh instance through create, and that instance carries only the query.
 */
package app.flow;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that returns the result of executeAsOneOrNull() on the query and never returns
 * null.
 */
public final class ExecuteAsOneBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExecutableQuery query;

    public ExecuteAsOneBlock(ExecutableQuery query, Continuation continuation) {
        super(2, continuation);
        this.query = query;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ExecuteAsOneBlock(this.query, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ExecuteAsOneBlock) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, before the query runs.
        ResultKt.throwOnFailure($result);
        ExecutableQuery query = this.query;
        Object row = query.executeAsOneOrNull();
        // A null row becomes a NullPointerException, so callers always receive a non-null row.
        if (row == null) {
            // stringPlus appends the query's toString, so the message text depends on how the
            // query prints itself.
            throw new NullPointerException(Intrinsics.stringPlus("ResultSet returned null for ", query));
        } else {
            return row;
        }
    }
}
