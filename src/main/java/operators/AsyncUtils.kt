/*
 * Runs coroutines in one main-thread scope whose SupervisorJob keeps a failed child from
 * cancelling the scope or the other children. Every launch variant starts a body there and returns
 * its Job. The Function2 forms take a coroutine body from Java. launchOnMain needs a JvmName
 * because both of its overloads have the same JVM signature.
 */
package operators

import app.events.StateKey
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import util.Helpers

/**
 * Coroutine helpers: work on the main thread, and subjects as flows.
 */
object AsyncUtils {
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Runs a coroutine body written as a SuspendLambda class on the main thread. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launch(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job =
        mainScope.launch(block = block as suspend CoroutineScope.() -> Unit)

    /** The same as launch. */
    @JvmStatic
    @JvmName("launchBodyOnMain")
    fun launchOnMain(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job = launch(block)

    /** The same as launch. */
    @JvmStatic
    fun launchMain(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job = launch(block)

    /** Runs a suspend lambda on the main thread. */
    @JvmStatic
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = mainScope.launch(block = block)

    /** Collects the flow on the main thread, calling onNext with each value. */
    @JvmStatic
    fun <T> collect(flow: Flow<T>, onNext: (T) -> Any?): Job = mainScope.launch { flow.collect { onNext(it) } }

    /** The subject's values as a flow; none is lost while the collector is busy. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> toFlow(subject: StateKey): Flow<T> = callbackFlow<T> {
        // trySend goes into the unlimited buffer below and never fails for lack of room, so the
        // callback never blocks the subject.
        val subscription = Helpers.subscribe(subject) { trySend(it as T) }
        // Cancelling the collector closes the flow and disposes the subscription.
        awaitClose { subscription.dispose() }
    }.buffer(Channel.UNLIMITED)
}
