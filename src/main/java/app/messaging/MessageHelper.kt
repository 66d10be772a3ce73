/*
 * Helpers for message records: a prefix test for broadcast ids and conversion of a
 * location-carrying record into a map pin.
 */
package app.messaging

import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import content.MessageContent
import diagnostics.ValueLogMessage
import kotlin.jvm.internal.Ref
import util.FeedHelpers
import kotlinx.coroutines.Dispatchers
import logging.Logger
import app.users.UserPin

object MessageHelper {

    private val defaultDispatcher = Dispatchers.Default
    private val mainDispatcher = Dispatchers.Main

    const val defaultValue = 0x0

    @JvmStatic
    fun isBtrBroadcast(id: String): Boolean {
        return id.startsWith("btr-broadcast")
    }

    @JvmStatic
    fun toDisplayItem(record: MessageRecord, uid: String): UserPin {
        // The parsed content sits in a Ref so the same holder is handed to ValueLogMessage before
        // its coordinates are read.
        val lc = Ref.ObjectRef<MessageContent>()
        lc.element = FeedHelpers.parseLocation(record.data)
        Logger.log(ValueLogMessage(13, lc))
        val payload = lc.element
        return UserPin(payload.latitude, payload.longitude, record.senderUid, uid, record.time)
    }

}
