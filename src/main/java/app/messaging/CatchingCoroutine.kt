/*
 * Wraps a suspending block so that any exception it throws is logged and swallowed instead of
 * propagating.
 */
package app.messaging

import app.datastore.InitializerLambda
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import java.util.concurrent.CancellationException

fun CatchingCoroutine(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = {
    try {
        block()
    } catch (e: CancellationException) {
        // This catch must come before the Exception one, since CancellationException is itself an
        // Exception.
        Logger.error(
            InitializerLambda(e, 5)
        )
    } catch (e: Exception) {
        Logger.error(ExceptionLogMessage(e, 1))
    }
}
