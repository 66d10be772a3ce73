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

        val message = newMessageItems.toList()

        // These seeds are what the first message is compared against. With a non-negative day
        // value, the first item is always selected and highlighted.
        var mark_pre = -1
        var mark_type = -1
        var mark_remote_id = ""

        // Update adapter
        adapter.items.clear()
        // Both sets hold positions into items, so they are cleared together with the list;
        // leftover positions would mark the wrong rows.
        adapter.selectedPositions.clear()
        adapter.highlightedPositions.clear()

        // Mark positions where the day changes, and where the time group or the sender changes
        message.forEachIndexed { index, message ->
            val posMsgItem = Timestamp(message.timestamp)
            val markMsgItem = posMsgItem.chronology.dayField().valueAt(posMsgItem.millis)

            // Only a day value larger than the previous message's marks a row. An equal or smaller
            // value does not.
            if (markMsgItem > mark_pre) {
                adapter.selectedPositions.add(index)
                adapter.highlightedPositions.add(index)
            }


            val r = message.record
            val posMarkItem = posMsgItem.chronology.timeField().valueAt(posMsgItem.millis)

            val mark_new_id = r.senderUid
            // A larger time value or a change of sender only adds a highlight. Selection marks day
            // changes alone.
            if (posMarkItem > mark_type || mark_remote_id != mark_new_id) {
                adapter.highlightedPositions.add(index)
            }

            mark_pre = posMsgItem.chronology.dayField().valueAt(posMsgItem.millis)
            mark_type = posMsgItem.chronology.timeField().valueAt(posMsgItem.millis)
            mark_remote_id = r.senderUid

            adapter.items.add(message)

        }

        adapter.notifyDataSetChanged()

        // Waits 100 ms so the list can lay out the new items. With no messages, the scroll target
        // is -1.
        delay(100)
        activity.binding.msgList.scrollToPosition(messages.size - 1) // Scroll to the last message AFTER updating the adapter and refreshing UI
    }
}
