/*
 * Feeds hand-built API frames into SerialInputCollector and checks that RadioManager decodes them
 * and sorts the messages onto its four feeds, and that outgoing frames are built with escaping and
 * a checksum. Every feed item is recorded as a pair of feed name and item in arrival order, so one
 * list shows both routing and order.
 */
package com.seldaria.beartoothmkii

import util.Utils
import app.messaging.RadioManager
import app.messaging.SerialInputCollector
import com.seldaria.beartoothmkii.data.message.model.Message
import enums.MessageType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import net.ixvevel.AtCommandPacket
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import packet.Address64
import packet.Address16
import packet.RadioPacket
import standin.StandInRadio

/** XBee API frames out and in, and received messages on their feeds. */
@OptIn(ExperimentalSerializationApi::class)
@RunWith(RobolectricTestRunner::class)
class RadioFrameTest {
    /**
     * The sending radio's eight-byte address; its last two bytes, 7E and 11, are among those
     * escaped inside a frame.
     */
    private val source = byteArrayOf(0, 0x13, 0xA2.toByte(), 0, 0x41, 0x52, 0x7E, 0x11)
    private val received = mutableListOf<Pair<String, Any?>>()

    @Before
    fun setUp() {
        TestSupport.resetRadio()
        mapOf("chat" to RadioManager.chatFeed, "ack" to RadioManager.ackFeed, "incoming" to RadioManager.incomingFeed,
            "presence" to RadioManager.presenceFeed).forEach { (name, feed) ->
            util.Helpers.subscribe(feed) { received.add(name to it) }
        }
    }

    @After
    fun tearDown() {
        TestSupport.end()
    }

    private fun feed(bytes: ByteArray) = runBlocking {
        // Emits the text from Utils.formatBytes two characters at a time, so the parser receives
        // the frame in small pieces, as from the serial line.
        Utils.formatBytes(bytes).chunked(2).forEach { SerialInputCollector.emit(it) }
    }

    private fun encoded(message: Message) = ProtoBuf.encodeToByteArray(Message.`$serializer`.INSTANCE, message)

    /**
     * One incoming frame: a type byte, the source address, FF FE and a 1, then the encoded
     * message.
     */
    private fun rx(data: ByteArray) = StandInRadio.frame(byteArrayOf(0x90.toByte()) + source + byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 1) + data)

    @Test
    fun framesAreEncodedAndEscaped() {
        // The body 08 04 4D 54 01 is five bytes, hence length 0005; its bytes sum to AE, and FF
        // minus AE gives the checksum 51.
        assertEquals("7E000508044D540151", AtCommandPacket(4, "MT", Utils.hexToBytes("1")).toString())
        val transmit = RadioPacket(0, Address64.DEFAULT, Address16.DEFAULT, 0, 0, byteArrayOf(0x7E, 0x11))
        // Inside the frame 7E, 7D, 11 and 13 become 7D and the byte XOR 20; the checksum (65) is
        // taken over the unescaped body.
        assertEquals("7E00101000000000000000FFFFFFFE00007D5E7D3165", Utils.toUpperHex(transmit.escape()))
    }

    @Test
    fun receivedMessagesGoToTheirFeeds() {
        val text = Message("Ben", "42", "ben", "me", MessageType.TEXT, "hi", null, null, null, null, 0)
        val ack = Message("Ben", "41", "ben", "me", MessageType.ACK, null, null, null, null, null, 0)
        val geo = Message("Ben", "43", "ben", "btr-broadcast", MessageType.GEO, null, "1.5,2.5".toByteArray(), null, null, null, 0)
        val hello = Message("Ben", "44", "ben", "btr-broadcast", MessageType.PRESENCE, null, null, null, null, null, 0)
        listOf(text, ack, geo, hello).forEach { feed(rx(encoded(it))) }

        assertEquals(listOf("chat", "ack", "incoming", "presence"), received.map { it.first })
        // Chat items are pairs of the message and the sender's address.
        val (message, address) = received[0].second as Pair<*, *>
        assertEquals("hi", (message as Message).text)
        assertEquals("ben", message.senderUid)
        // The address is the source bytes as upper-case hex: 0013A20041527E11.
        assertEquals("001" + "3A20041527E11", address)
        assertArrayEquals("1.5,2.5".toByteArray(), ((received[2].second as Pair<*, *>).first as Message).geo)
    }

    @Test
    fun frameWithBadChecksumIsDropped() {
        val text = Message("Ben", "42", "ben", "me", MessageType.TEXT, "hi", null, null, null, null, 0)
        val frame = rx(encoded(text))
        // Raising the last byte, the checksum, by one makes the frame's sum check fail.
        frame[frame.size - 1] = (frame[frame.size - 1] + 1).toByte()
        feed(frame)
        assertEquals(emptyList<Any>(), received)
        // The parser starts over at the next frame.
        feed(rx(encoded(text)))
        assertEquals(listOf("chat"), received.map { it.first })
    }
}
