package app.messaging

import app.datastore.InitializerLambda
import kotlinx.coroutines.CoroutineScope
import logging.logger
import java.util.concurrent.CancellationException

/**
 * Neither cancellation nor any other Exception leaves this block; both are only logged. Errors
 * that are not Exceptions still propagate.
 */
fun CatchingCoroutine(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = {
    try {
        block()
    } catch (e: CancellationException) {
        logger.error(
            InitializerLambda(e, 5)
        )
    } catch (e: Exception) {
        logger.error(ExceptionLogMessage(e, 1))
    }
}
