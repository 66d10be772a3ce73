package app.conversation

import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import kotlinx.coroutines.delay
import time.Timestamp

class MessageListRefresher(private val messages: List<MessageRecord>, private val activity: ConversationActivity) {

    suspend fun refresh() {
        // Map the records to message items through the activity
        val newMessageItems = messages.map { record ->
            activity.toMessageItem(record)
        }

        val adapter = activity.messageAdapter()

        val items = newMessageItems.toList()

        // These seeds are what the first message is compared against. With a non-negative day
        // value, the first item always gets both headers.
        var previousDay = -1
        var previousTime = -1
        var previousSenderId = ""

        // Update adapter
        adapter.items.clear()
        // Both sets hold positions into items, so they are cleared together with the list;
        // leftover positions would mark the wrong rows.
        adapter.dateHeaderPositions.clear()
        adapter.timeAndNamePositions.clear()

        // Mark positions where the day changes, and where the time group or the sender changes
        items.forEachIndexed { index, item ->
            val timestamp = Timestamp(item.timestamp)
            val day = timestamp.chronology.dayField().valueAt(timestamp.millis)

            // Only a day value larger than the previous message's marks a row. An equal or smaller
            // value does not.
            if (day > previousDay) {
                adapter.dateHeaderPositions.add(index)
                adapter.timeAndNamePositions.add(index)
            }


            val record = item.record
            val time = timestamp.chronology.timeField().valueAt(timestamp.millis)

            val senderId = record.senderUid
            // A larger time value or a change of sender only adds the time-and-name header. The
            // date header marks day changes alone.
            if (time > previousTime || previousSenderId != senderId) {
                adapter.timeAndNamePositions.add(index)
            }

            previousDay = timestamp.chronology.dayField().valueAt(timestamp.millis)
            previousTime = timestamp.chronology.timeField().valueAt(timestamp.millis)
            previousSenderId = record.senderUid

            adapter.items.add(item)

        }

        adapter.notifyDataSetChanged()

        // Waits 100 ms so the list can lay out the new items. With no messages, the scroll target
        // is -1.
        delay(100)
        activity.binding.msgList.scrollToPosition(messages.size - 1) // Scroll to the last message AFTER updating the adapter and refreshing UI
    }
}
