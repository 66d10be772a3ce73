/*
 * Tests of the chat screen, driven through ChatSupport helpers. store writes messages straight
 * into the database, openChat starts the conversation activity for a user id, and rows and texts
 * read back the laid-out message list. RadioManager and its data service live for the whole
 * process, so ChatSupport.setUp runs before each test and TestSupport.end runs after it, keeping
 * users, messages and the connection state from leaking between tests. Timestamps come from the
 * default calendar, so every expected header string is local time of the stored moment.
 */
package com.seldaria.beartoothmkii

import android.view.View
import app.conversation.MessageAdapter
import app.messaging.RadioManager
import com.seldaria.beartoothmkii.ChatSupport.rows
import com.seldaria.beartoothmkii.ChatSupport.store
import com.seldaria.beartoothmkii.ChatSupport.storedTo
import com.seldaria.beartoothmkii.ChatSupport.text
import com.seldaria.beartoothmkii.ChatSupport.texts
import com.seldaria.beartoothmkii.android.R
import enums.MessageState
import enums.MessageType
import java.util.Calendar
import location.ConnectionState
import location.Coordinates
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRadio

/** The chat screen: opening a chat and its history, sending, send buttons. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    @Before
    fun setUp() = ChatSupport.setUp()

    @After
    fun tearDown() {
        TestSupport.end()
    }

    /**
     * Turns a day and time in a fixed month into epoch millis in the default zone. Milliseconds
     * are zeroed so that messages 20 seconds apart differ only in their seconds; for example at(2,
     * 10, 0, 5) and at(2, 10, 0, 25) fall in the same minute.
     */
    private fun at(day: Int, hour: Int, minute: Int, second: Int) =
        Calendar.getInstance().apply { set(2026, Calendar.MARCH, day, hour, minute, second); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Test
    fun userChatShowsItsHistoryWithDateAndSenderHeaders() {
        RadioManager.dataService.value.addUser("ben", "Ben", "0013A20041527E11", false)
        RadioManager.dataService.value.addUser("carl", "Carl", "0013A20041527E12", false)
        // These five messages cover every header case. Rows 1 and 2 share a minute and a sender,
        // so row 2 gets no header. Row 3 keeps the minute but changes sender, so it shows time and
        // name again. Row 4 starts a new day, so it gets a date.
        store("1", at(2, 10, 0, 5), "ben", "me", "morning")
        store("2", at(2, 10, 0, 25), "ben", "me", "same minute")
        store("3", at(2, 10, 0, 45), "me", "ben", "reply", MessageState.SENT, read = true)
        store("4", at(3, 9, 0, 0), "ben", "me", "next day")
        // A text wrapped in triple percent signs is shown as the special centred row. Its date
        // header is always visible, it has no sender or status, and the markers are stripped, so
        // it reads "quiet".
        store("7", at(3, 9, 5, 0), "ben", "me", "%%%quiet%%%")
        // Not part of this chat: another user's message and a broadcast.
        store("5", at(2, 11, 0, 0), "carl", "me", "from carl")
        store("6", at(2, 12, 0, 0), "ben", "btr-broadcast", "to all")

        // openChat returns the activity controller, and get() gives the started activity whose
        // binding the assertions read.
        val chat = ChatSupport.openChat("ben").get()

        assertEquals("Ben", chat.binding.conversationToolBar.title.toString())
        assertEquals(listOf("morning", "same minute", "reply", "next day", "%%%quiet%%%"), texts(chat))
        val rows = rows(chat)
        // Returns null for a header view that is not VISIBLE, so one expected list can state both
        // shown text and hidden headers per row.
        fun header(row: View, id: Int) = row.findViewById<View>(id).let { if (it.visibility == View.VISIBLE) text(row, id) else null }
        // The date above the first message of each day; time and sender where the minute or the sender changes.
        // A wrapped message is centred under its date, without sender or status.
        assertEquals(listOf("03/02/2026", null, null, "03/03/2026", "03/03/2026"), rows.map { header(it, R.id.timeView) })
        // Row 4 repeats the date of row 3 and has no name header, because the wrapped row shows
        // only its date.
        assertEquals(listOf("10:00:05 - Ben", null, "10:00:45 - Me", "09:00:00 - Ben", null), rows.map { header(it, R.id.nameView) })
        assertEquals(listOf("morning", "same minute", "reply", "next day", "quiet"), rows.map { text(it, R.id.text) })
        assertEquals(View.GONE, rows[4].findViewById<View>(R.id.status).visibility)
        // A row reused for a plain message after a wrapped one shows its status again.
        val adapter = chat.binding.msgList.adapter as MessageAdapter
        val holder = adapter.createViewHolder(chat.binding.msgList, 10)
        adapter.bindViewHolder(holder, 4)
        adapter.bindViewHolder(holder, 3)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.status).visibility)
    }

    @Test
    fun broadcastChatShowsTheMessagesToEveryone() {
        // The broadcast chat lists every message aimed at the broadcast id, including the local
        // user's own. The direct message stored third stays out of it.
        ChatSupport.mainScreen()
        RadioManager.dataService.value.addUser("ben", "Ben", "0013A20041527E11", false)
        store("1", at(2, 10, 0, 0), "ben", "btr-broadcast", "hello all")
        store("2", at(2, 10, 5, 0), "me", "btr-broadcast", "hi all", MessageState.SENT, read = true)
        store("3", at(2, 10, 6, 0), "ben", "me", "just you")

        val chat = ChatSupport.openChat("btr-broadcast").get()

        // The toolbar shows the group's display name, not the "btr-broadcast" id.
        assertEquals("Northpeak Broadcast", chat.binding.conversationToolBar.title.toString())
        assertEquals(listOf("hello all", "hi all"), texts(chat))
        assertEquals(listOf("10:00:00 - Ben", "10:05:00 - Me"), rows(chat).map { text(it, R.id.nameView) })
    }

    @Test
    fun sendingATextAndTheOwnLocation() {
        val radio = StandInRadio()
        ChatSupport.connect(radio)
        RadioManager.dataService.value.addUser("ben", "Ben", "0013A20041527E11", false)
        val chat = ChatSupport.openChat("ben").get()
        // Connecting and opening the chat makes the app transmit something of its own. The test
        // waits for it, drains it and clears the list, so later assertions count only the frames
        // this test sends.
        ChatSupport.settle(1000) { radio.transmitted.isNotEmpty() }
        radio.await()
        radio.transmitted.clear()

        chat.binding.textInput.setText("hello")
        chat.binding.sendText.performClick()
        // settle polls the condition for up to 2000 ms. Calling radio.await inside the condition
        // moves each queued frame into transmitted before it is checked.
        ChatSupport.settle(2000) { radio.await(); radio.transmitted.isNotEmpty() && texts(chat).isNotEmpty() }

        // single() fails unless the text went out as exactly one frame.
        val sent = ChatSupport.decode(radio.transmitted.single())
        assertEquals(listOf(MessageType.TEXT, "Ana", "me", "ben", "hello"), listOf(sent.type, sent.senderName, sent.senderUid, sent.targetUid, sent.text))
        val stored = storedTo("ben").single()
        // The stored copy takes the transmitted message id as its uid, is in SENT state, and is
        // already read because it is outgoing.
        assertEquals(listOf(sent.messageId, "hello", MessageState.SENT, true), listOf(stored.uid, String(stored.data), stored.state, stored.isRead))
        assertEquals("", chat.binding.textInput.text.toString())
        assertEquals(listOf("hello"), texts(chat))
        assertEquals("Sent", text(rows(chat)[0], R.id.statusText))

        // No location yet: nothing is stored or sent.
        chat.binding.sendGeo.performClick()
        radio.await()
        assertEquals(1, radio.transmitted.size)
        assertEquals(1, storedTo("ben").size)

        // The coordinates travel as the text "45.5,-110.25" in the message's geo bytes.
        RadioManager.lastLocation = Coordinates(45.5, -110.25)
        chat.binding.sendGeo.performClick()
        ChatSupport.settle(2000) { radio.await(); radio.transmitted.size == 2 && texts(chat).size == 2 }
        val geo = ChatSupport.decode(radio.transmitted[1])
        assertEquals(listOf(MessageType.GEO, "me", "ben", "45.5,-110.25"), listOf(geo.type, geo.senderUid, geo.targetUid, String(geo.geo!!)))
        assertEquals(listOf(MessageType.TEXT, MessageType.GEO), storedTo("ben").map { it.type })
        // The local user's own location row is labelled "My location" rather than with a sender
        // name.
        assertEquals("My location", text(rows(chat)[1], R.id.locationDesc))
    }

    @Test
    fun sendButtonsFollowTheConnection() {
        RadioManager.dataService.value.addUser("ben", "Ben", "0013A20041527E11", false)
        // No radio is connected here, so both send buttons start disabled and then follow
        // RadioManager.onConnectionStateChanged. assertTrue works on settle's result, which is
        // true only if the condition held within 1000 ms.
        val controller = ChatSupport.openChat("ben")
        val chat = controller.get()
        fun enabled() = listOf(chat.binding.sendText.isEnabled, chat.binding.sendGeo.isEnabled)
        assertEquals(listOf(false, false), enabled())

        RadioManager.onConnectionStateChanged(ConnectionState.CONNECTED)
        assertTrue(ChatSupport.settle(1000) { enabled() == listOf(true, true) })
        RadioManager.onConnectionStateChanged(ConnectionState.DISCONNECTED)
        assertTrue(ChatSupport.settle(1000) { enabled() == listOf(false, false) })
    }
}
