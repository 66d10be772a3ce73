/*
 * Tests of notifications for received messages. Before each test the main screen starts and a
 * PRESENCE message from the remote user arrives, so that user is known in AppState before any text
 * is sent. Texts pass through fromRadio, and receive waits until the notification count reaches
 * the expected value. A notification appears only for a chat that is not open, tapping it opens
 * the matching chat, and no notifications appear once the vault's "IS_SERVER" flag is true.
 */
package com.seldaria.beartoothmkii

import android.app.Notification
import android.app.NotificationManager
import com.seldaria.beartoothmkii.ChatSupport.fromRadio
import com.seldaria.beartoothmkii.ChatSupport.message
import com.seldaria.beartoothmkii.ChatSupport.settle
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import enums.MessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Notifications of received messages for chats that are not open, and none on a server. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        ChatSupport.setUp()
        main = ChatSupport.mainScreen()
        // The presence is broadcast, and the wait for conversationStates to include the sender
        // makes sure later texts come from a known user.
        fromRadio(message("ben", "Ben", "100", "btr-broadcast", MessageType.PRESENCE))
        assertTrue(settle { appstate.AppState.getInstance().conversationStates.any { it.first == "ben" } })
    }

    @After
    fun tearDown() {
        TestSupport.end()
    }

    /**
     * A getter, so each use reads the notification manager's current list.
     */
    private val shown get() = shadowOf(TestSupport.app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Formats a notification as "title: text", so each one can be compared as a single string.
     */
    private fun Notification.summary() = extras.getString(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT)

    private fun receive(id: String, target: String, text: String, count: Int) {
        fromRadio(message("ben", "Ben", id, target, MessageType.TEXT, text))
        // settle's result is ignored here, so a wrong count only surfaces through the assertions
        // that follow.
        settle(300) { shown.size == count }
    }

    @Test
    fun messagesOfClosedChatsAreNotifiedAndOpenTheirChat() {
        receive("101", "me", "hi", 1)
        receive("102", "btr-broadcast", "hi all", 2)

        // Tapping one opens its chat: Ben's, or the broadcast.
        val opens = shown.associate { it.summary() to shadowOf(it.contentIntent).savedIntent }
            .mapValues { (_, intent) -> intent.component!!.className to intent.getStringExtra("userId") }
        val chat = ConversationActivity::class.java.name
        assertEquals(mapOf("Ben: hi" to (chat to "ben"), "Northpeak Broadcast: hi all" to (chat to "btr-broadcast")), opens)
    }

    @Test
    fun openChatsAndServersAreNotNotified() {
        // With the direct chat open, only the broadcast text is notified, so the count stays at 1
        // after the direct message.
        val chat = ChatSupport.openChat("ben")
        receive("101", "me", "while open", 1)
        receive("102", "btr-broadcast", "to all", 1)
        assertEquals(listOf("Northpeak Broadcast: to all"), shown.map { it.summary() })

        chat.pause().stop().destroy()
        val group = ChatSupport.openChat("btr-broadcast")
        // Once the direct chat is closed it is notified again, while the now-open broadcast chat
        // is not. The count goes from 1 to 2 and then stays at 2.
        receive("103", "me", "after close", 2)
        receive("104", "btr-broadcast", "group open", 3)
        assertEquals(setOf("Northpeak Broadcast: to all", "Ben: after close"), shown.map { it.summary() }.toSet())

        group.pause().stop().destroy()
        // With "IS_SERVER" set, neither kind of text adds a notification, so only the earlier two
        // remain.
        main.preferenceStore.vault.set("IS_SERVER", true)
        receive("105", "me", "on a server", 3)
        receive("106", "btr-broadcast", "on a server", 3)
        assertEquals(2, shown.size)
    }
}
