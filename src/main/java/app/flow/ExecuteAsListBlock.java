/*
 * Runs a query's executeAsList inside a coroutine, as the block that QueryResultCollector passes
 * to withContext in mode 0. The block never suspends, because invokeSuspend returns the list
 * directly. create builds a fresh instance that carries only the query, so one block value can be
 * invoked any number of times.
 */
package app.flow;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that returns whatever executeAsList() on the query yields, with no null check,
 * unlike ExecuteAsOneBlock.
 */
public final class ExecuteAsListBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExecutableQuery query;

    public ExecuteAsListBlock(ExecutableQuery query, Continuation continuation) {
        super(2, continuation);
        this.query = query;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ExecuteAsListBlock(this.query, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast: anything other than a CoroutineScope throws
        // ClassCastException.
        return ((ExecuteAsListBlock) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, before the query runs.
        ResultKt.throwOnFailure($result);
        return this.query.executeAsList();
    }
}
