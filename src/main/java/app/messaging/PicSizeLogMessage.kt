/*
 * Both kinds give the same text: the byte count of a picture to save and the message's string
 * form, built only when invoked.
 */
package app.messaging

import com.seldaria.beartoothmkii.data.message.model.Message

class PicSizeLogMessage(
    private val bytes: ByteArray,
    private val message: Message,
    private val kind: Int
) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "pic size to save is ${bytes.size},  msg is $message"
        else -> "pic size to save is ${bytes.size},  msg is $message"
    }
}
