package com.seldaria.beartoothmkii

import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.seldaria.beartoothmkii.ChatSupport.benRadio
import com.seldaria.beartoothmkii.ChatSupport.fromRadio
import com.seldaria.beartoothmkii.ChatSupport.message
import com.seldaria.beartoothmkii.ChatSupport.rows
import com.seldaria.beartoothmkii.ChatSupport.settle
import com.seldaria.beartoothmkii.ChatSupport.storedTo
import com.seldaria.beartoothmkii.ChatSupport.text
import com.seldaria.beartoothmkii.android.R
import enums.MessageState
import enums.MessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInRadio

/** Delivery acks: sent messages become delivered, the "Delivered to" dialog, and answering with an ack. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest {
    /**
     * The sender address for the second ack. It differs from benRadio, so two distinct senders ack
     * the same message.
     */
    private val carlRadio = byteArrayOf(0, 0x13, 0xA2.toByte(), 0, 0x41, 0x52, 0x7E, 0x12)

    @Before
    fun setUp() = ChatSupport.setUp()

    @After
    fun tearDown() {
        TestSupport.end()
    }

    @Test
    fun acksMarkTheMessageDeliveredAndTextsAreAcked() {
        val radio = StandInRadio()
        ChatSupport.connect(radio)
        val chat = ChatSupport.openChat("btr-broadcast").get()
        // Frames from connecting and opening the chat are drained and cleared, so transmitted then
        // holds only the broadcast text.
        settle { radio.transmitted.isNotEmpty() }
        radio.await()
        radio.transmitted.clear()
        chat.binding.textInput.setText("hello all")
        chat.binding.sendText.performClick()
        assertTrue(settle(2000) { radio.await(); radio.transmitted.isNotEmpty() })
        // The id of the text as sent. Both acks below refer to it.
        val uid = ChatSupport.decode(radio.transmitted.single()).messageId!!
        radio.transmitted.clear()

        radio.receive(benRadio, ChatSupport.encode(message("ben", "Ben", uid, "me", MessageType.ACK)))
        radio.receive(carlRadio, ChatSupport.encode(message("carl", "Carl", uid, "me", MessageType.ACK)))
        // Acks accumulate: deliveredTo becomes the senders' names joined by commas in arrival
        // order, and the state moves from SENT to COMPLETE.
        assertTrue(settle(2000) { storedTo("btr-broadcast").single().deliveredTo == "Ben,Carl" })
        assertEquals(MessageState.COMPLETE, storedTo("btr-broadcast").single().state)
        assertTrue(settle { text(rows(chat)[0], R.id.statusText) == "Delivered" })
        val icon = rows(chat)[0].findViewById<View>(R.id.statusIcon)
        assertEquals(View.VISIBLE, icon.visibility)
        // Tapping the visible status icon opens a dialog listing the names from deliveredTo.
        // settle(300) gives it time to show.
        icon.performClick()
        settle(300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Delivered to:", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        val names = dialog.listView as ListView
        assertEquals(listOf("Ben", "Carl"), (0 until names.adapter.count).map { names.adapter.getItem(it).toString() })

        // The receiving side: a text from Ben is answered with an ack to him.
        radio.receive(benRadio, ChatSupport.encode(message("ben", "Ben", "301", "me", MessageType.TEXT, "hi Ana")))
        assertTrue(settle(2000) { radio.await(); radio.transmitted.isNotEmpty() })
        val ack = ChatSupport.decode(radio.transmitted.single())
        assertEquals(listOf(MessageType.ACK, "301", "Ana", "me", "ben"), listOf(ack.type, ack.messageId, ack.senderName, ack.senderUid, ack.targetUid))
    }

    @Test
    fun ackOfAnUnknownMessageChangesNothing() {
        ChatSupport.mainScreen()
        // A sent message that is still in SENT state, the only record the acks below can match.
        ChatSupport.store("m1", 1000L, "me", "ben", "mine", MessageState.SENT, read = true)
        // The first ack names an id that was never stored. The second shows the feed still works
        // afterwards: it completes "m1" with a single name in deliveredTo.
        fromRadio(message("ben", "Ben", "gone", "me", MessageType.ACK))
        // The feed goes on: the next ack is taken.
        fromRadio(message("ben", "Ben", "m1", "me", MessageType.ACK))
        assertTrue(settle { storedTo("ben").single().state == MessageState.COMPLETE })
        assertEquals(listOf("m1" to "Ben"), storedTo("ben").map { it.uid to it.deliveredTo })
    }
}
