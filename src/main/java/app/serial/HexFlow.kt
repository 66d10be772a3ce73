package app.serial

import app.events.StateKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.asFlow
import operators.AsyncUtils

/**
 * The hex text published on the subject, one byte (two hex digits) at a time, in order.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun StateKey.readHexFlow(): Flow<String> =
    AsyncUtils.toFlow<String>(this).flatMapConcat { text -> text.chunked(2).asFlow() }
