/*
 * Drives RadioManager through ChatSupport helpers that inject messages as if they came from the
 * radio, then waits with settle until stored messages, chat text, contacts or pins reflect them.
 * The main screen is opened before each test, so the app is running when messages arrive.
 */
package com.seldaria.beartoothmkii

import app.messaging.RadioManager
import com.seldaria.beartoothmkii.ChatSupport.BEN_ADDRESS
import com.seldaria.beartoothmkii.ChatSupport.fromRadio
import com.seldaria.beartoothmkii.ChatSupport.message
import com.seldaria.beartoothmkii.ChatSupport.settle
import com.seldaria.beartoothmkii.ChatSupport.storedTo
import com.seldaria.beartoothmkii.ChatSupport.texts
import enums.MessageType
import model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Messages from the radio: stored, shown live, read marks, contacts and pins. */
@RunWith(RobolectricTestRunner::class)
class ReceiveTest {
    @Before
    fun setUp() {
        ChatSupport.setUp()
        ChatSupport.mainScreen()
    }

    @After
    fun tearDown() {
        TestSupport.end()
    }

    @Test
    fun receivedTextsAreStoredShownLiveAndMarkedRead() {
        // Ben's radio announces him: he becomes a contact with his radio's address.
        fromRadio(message("ben", "Ben", "100", "btr-broadcast", MessageType.PRESENCE))
        // settle's result is asserted, so the test fails if the contact never appears.
        assertTrue(settle { RadioManager.findContactOrCurrent("ben") == Conversation("ben", "Ben", BEN_ADDRESS, false) })

        fromRadio(message("ben", "Ben", "101", "me", MessageType.TEXT, "hi"))
        // Every radio hears every message: one to another user is not kept.
        fromRadio(message("ben", "Ben", "102", "carl", MessageType.TEXT, "for carl"))
        assertTrue(settle { storedTo("me").isNotEmpty() })
        // Stored with isRead false, because no chat was open when it arrived.
        assertEquals(listOf("hi" to false), storedTo("me").map { String(it.data) to it.isRead })

        // Opening the chat shows the message and marks it read; a new one appears while it is open.
        val chat = ChatSupport.openChat("ben").get()
        assertEquals(listOf("hi"), texts(chat))
        fromRadio(message("ben", "Ben", "103", "me", MessageType.TEXT, "again"))
        assertTrue(settle { texts(chat) == listOf("hi", "again") })
        assertTrue(settle { storedTo("me").all { it.isRead } })
        assertEquals(emptyList<Any>(), storedTo("carl"))
    }

    @Test
    fun receivedLocationsMoveTheSendersPin() {
        fromRadio(message("ben", "Ben", "201", "btr-broadcast", MessageType.GEO, geo = "45.5,-110.25".toByteArray()))
        // Two locations from one sender; the second replaces the first on the map.
        fromRadio(message("ben", "Ben", "202", "btr-broadcast", MessageType.GEO, geo = "45.75,-110.5".toByteArray()))

        assertTrue(settle { storedTo("btr-broadcast").size == 2 })
        // One pin per user, at the last location, labelled with the sender's name.
        assertEquals(listOf(listOf("ben", "Ben", 45.75, -110.5)), RadioManager.pins.map { listOf(it.userId, it.text, it.latitude, it.longitude) })
        // Both location messages are kept, though only one pin remains.
        assertEquals(listOf(MessageType.GEO, MessageType.GEO), storedTo("btr-broadcast").map { it.type })
        assertEquals("Ben", RadioManager.findContactOrCurrent("ben")?.name)
    }
}
