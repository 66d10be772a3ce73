package com.seldaria.beartoothmkii

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.conversation.MessageAdapter
import app.database.MessageQuery
import app.database.MessageRecordMapper
import app.messaging.RadioManager
import appstate.AppState
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import com.seldaria.beartoothmkii.data.message.model.Message
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import enums.MessageState
import enums.MessageType
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import messaging.MessageService
import messaging.SendMessageArgs
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInRadio

/** Steps the chat tests share: a connected radio, another user's radio, the chat screen. */
@OptIn(ExperimentalSerializationApi::class)
object ChatSupport {
    /** Ben's radio (serial 0013A200 41527E11) as the app's contact list stores it. */
    val benRadio = byteArrayOf(0, 0x13, 0xA2.toByte(), 0, 0x41, 0x52, 0x7E, 0x11)
    /**
     * Holds the same eight bytes as benRadio, written as two uppercase hex digits per byte.
     */
    const val BEN_ADDRESS = "0013A20041527E11"

    /** Fresh app state: no chat open, no location, the local user Ana stored. */
    fun setUp() {
        TestSupport.resetRadio()
        TestSupport.grantAll()
        // These singletons keep their values between tests, so they are cleared here to stop one
        // test's connection, location or open chats from reaching the next.
        RadioManager.connected = false
        RadioManager.lastLocation = null
        AppState.getInstance().broadcastState = true
        AppState.getInstance().conversationStates.clear()
        RadioManager.dataService.value.addUser("me", "Ana", "0000", true)
        // The Application subscribes to notifications as it starts, on another thread.
        assertTrue(TestSupport.idleUntil(2000) { RadioManager.notificationSubject.observers.isNotEmpty() })
    }

    /** The radio passes on a frame of another user, as a notification of its UART (0x90 packet). */
    fun fromRadio(message: Message, source: ByteArray = benRadio) {
        val tx = BluetoothGattCharacteristic(StandInRadio.UART_TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        // Payload layout: the 0x90 byte, the 8-byte source, three fixed bytes, then the
        // protobuf-encoded message, all wrapped by StandInRadio.frame.
        tx.value = StandInRadio.frame(byteArrayOf(0x90.toByte()) + source + byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 0x01) + encode(message))
        // Calls the callback directly with a null gatt. RadioManager.bleManager must already be
        // set, or the !! throws.
        RadioManager.bleManager!!.gattCallback.onCharacteristicChanged(null, tx)
    }

    /** The main screen with the app's feeds wired, as the launcher opens it. */
    fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Connects to [radio] through the device list, as ConnectTest does, until the handshake opened the map. */
    fun connect(radio: StandInRadio): MainActivity {
        radio.advertise(TestSupport.app)
        val activity = mainScreen()
        // The wait result is not asserted; if no device appears, the click below fails on the
        // missing view holder instead.
        TestSupport.idleUntil(2000) { activity.adapter.devices.isNotEmpty() }
        activity.preferenceStore.vault.set("IS_FIRST_USE", false)
        val list = activity.findViewById<RecyclerView>(R.id.deviceRecycler)
        // A RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(TestSupport.idleUntil(10000) { shadowOf(TestSupport.app).peekNextStartedActivity() != null })
        radio.await()
        return activity
    }

    /** TestSupport.idleUntil, one second unless told. */
    fun settle(millis: Long = 1000, done: () -> Boolean = { false }) = TestSupport.idleUntil(millis, done)

    /** Opens the chat with [userId] as the map screen does. */
    fun openChat(userId: String): ActivityController<ConversationActivity> {
        val intent = Intent(TestSupport.app, ConversationActivity::class.java).putExtra("userId", userId)
        val controller = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup()
        // Gives the chat 400 ms to load before the caller inspects it.
        settle(400)
        return controller
    }

    /** The list's rows, laid out. */
    fun rows(activity: ConversationActivity): List<android.view.View> {
        val list = activity.binding.msgList
        // The 100000-pixel height lets every row be laid out and get a view holder; with a shorter
        // list, rows past the bottom would have none and the !! would throw.
        list.measure(1080, 100000)
        list.layout(0, 0, 1080, 100000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun texts(activity: ConversationActivity) =
        (activity.binding.msgList.adapter as MessageAdapter).items.map { String(it.record.data) }

    fun text(row: android.view.View, id: Int) = row.findViewById<TextView>(id).text.toString()

    fun message(sender: String, name: String, id: String, target: String, type: MessageType, text: String? = null, geo: ByteArray? = null) =
        Message(name, id, sender, target, type, text, geo, null, null, null, 0)

    /** Stores a message as the app's message store does. */
    fun store(uid: String, time: Long, sender: String, target: String, text: String, state: MessageState = MessageState.COMPLETE, read: Boolean = false) =
        RadioManager.sendMessageUseCase.sendMessage(SendMessageArgs(MessageRecord(uid, time, sender, target, MessageType.TEXT, text.toByteArray(), state, read, "", 0)))

    /** The stored messages sent to [target], oldest first. */
    fun storedTo(target: String): List<MessageRecord> {
        val service = GlobalContext.get().get<MessageService>()
        // Each row is cast to MessageRecord, which throws if the mapper yields another type.
        return MessageQuery(service.dao!!, target, MessageRecordMapper(messaging.MessageAdapter(service, 1), 0), 0).executeList().map { it as MessageRecord }
    }

    /**
     * decode reverses this, and fromRadio uses it for the frame payload.
     */
    fun encode(message: Message): ByteArray = ProtoBuf.encodeToByteArray(Message.`$serializer`.INSTANCE, message)

    fun decode(bytes: ByteArray): Message = ProtoBuf.decodeFromByteArray(Message.`$serializer`.INSTANCE, bytes)
}
