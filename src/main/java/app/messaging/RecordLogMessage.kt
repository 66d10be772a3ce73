/*
 * Formats a MessageRecord for logging when invoked: kind 0 labels a location record, 1 a received
 * geo message, others a received message.
 */
package app.messaging

import com.seldaria.beartoothmkii.data.message.model.MessageRecord

class RecordLogMessage(
    private val record: MessageRecord,
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "loc record is $record"
        1 -> "AppMessageService: received new geo msg $record"
        else -> "AppMessageService: received new msg $record"
    }
}
