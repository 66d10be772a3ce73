/*
 * Process-wide singleton that drives the radio over BLE. On connection it starts an AT
 * command-mode handshake, and handleFrame unescapes, checks and decodes incoming API frames,
 * publishing AT responses and decoded messages on StateKey subjects. Outgoing messages are
 * protobuf-encoded Message values, sent as RadioPacket frames in 20-byte writes. Received texts
 * for the local user or a group are stored through SendMessageUseCase, handed to the open
 * conversation, turned into notifications and acknowledged. Its mutable fields are touched by the
 * connection callback, the serial parser and coroutines on Dispatchers.IO, and none of them has
 * locking of its own.
 */
package app.messaging

import android.bluetooth.BluetoothDevice
import util.Utils
import app.database.ConversationFactory
import app.database.ConversationRecordMapper
import app.database.LocalUserQuery
import app.database.Notification
import app.database.UserByKeyQuery
import app.database.UserQueries
import app.datastore.ValueProvider
import app.di.UserService
import app.events.StateKey
import app.inject.NotificationPayload
import app.users.UserPin
import appstate.AppState
import ble.BleEventListener
import ble.BleManager
import ble.ConnectionListener
import com.liftric.kvault.KVault
import com.seldaria.beartoothmkii.data.message.model.Message
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import enums.MessageState
import enums.MessageType
import util.FeedHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import location.ConnectionState
import location.Coordinates
import location.LocationRepository
import logging.Logger
import messaging.FindMessageUseCase
import messaging.SendMessageArgs
import messaging.SendMessageUseCase
import model.Conversation
import net.ixvevel.AtCommandPacket
import net.ixvevel.ChecksumMismatchMessage
import net.ixvevel.FrameType
import net.ixvevel.Packet
import net.ixvevel.ResponseDescription
import operators.AsyncUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import packet.Address64
import packet.Address16
import packet.RadioPacket
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * The link to the radio: the BLE manager below it, the XBee handshake and frames, and the feeds
 * that received messages go out on. The serial parser (SerialInputCollector) keeps its state here.
 */
@OptIn(ExperimentalSerializationApi::class)
object RadioManager : ConnectionListener, KoinComponent {

    /** Set once the shared radio state is wired up, so later activities skip it. */
    var radioWired = false

    /** The screen that gets the radio's callbacks (a BleEventListener while connecting). */
    var activeScreen: Any? = null
    /**
     * Every write goes through ?., so commands and data sent while this is null are silently
     * dropped.
     */
    var bleManager: BleManager? = null
    var locationTracker: LocationRepository? = null
    /**
     * IS_CONNECTED is written on each connection change and IS_SERVER is read when building
     * notifications; a null vault skips both.
     */
    var vault: KVault? = null
    var userMapsView: Any? = null
    var viewport: Any? = null

    // Looked up in the running Koin on each use, as the object outlives an Application.
    val dataService: Lazy<UserService> get() = inject()
    val findMessageUseCase: Lazy<FindMessageUseCase> get() = inject()
    /**
     * Resolved immediately on each access, so it throws if Koin is not started or has no such
     * definition.
     */
    val sendMessageUseCase: SendMessageUseCase get() = getKoin().get()

    /**
     * CoroutineScope adds a plain Job here, so an uncaught failure in one launched coroutine
     * cancels the scope, and later launches in it do not run.
     */
    val backgroundScope = CoroutineScope(Dispatchers.IO)
    val ioScope = CoroutineScope(Dispatchers.IO)
    var connectionScope: CoroutineScope? = null
    var messageScope: CoroutineScope? = null
    var connectionJob: Job? = null
    var running = false
    var locationSharingJob: Job? = null

    /** Hex text of each notification from the radio's UART. */
    @JvmField val uartHex = StateKey()
    /** Battery level of the radio in mV. */
    @JvmField val batteryUpdates = StateKey()
    /**
     * Receives every ConnectionState passed to onConnectionStateChanged, not only CONNECTED.
     */
    @JvmField val connectionStates = StateKey()
    /** Each device the scan reports. */
    @JvmField val scannedDevices = StateKey()
    /** (frame id, status as two hex digits) of each AT command response. */
    @JvmField val atResponseSubject = StateKey()
    /** Received messages with the sender's radio address, by type. */
    @JvmField val chatFeed = StateKey()
    @JvmField val ackFeed = StateKey()
    @JvmField val incomingFeed = StateKey()
    @JvmField val presenceFeed = StateKey()
    /** Records received while a conversation may be open. */
    @JvmField val incomingMessages = StateKey()
    /**
     * Gets notifications from processChatMessage; nothing is published when buildNotification
     * returns null.
     */
    @JvmField val notificationSubject = StateKey()
    @JvmField val pinEvents = StateKey()
    @JvmField val userEvents = StateKey()
    @JvmField val styleEvents = StateKey()

    /** The last position of each other user that sent one. */
    val pins = mutableListOf<UserPin>()

    /**
     * Read on each shareLocation round; while it is null, no location is sent.
     */
    @JvmField var lastLocation: Coordinates? = null
    var connected = false
    /**
     * Cached local user, filled on demand by loadLocalContact; greetingMessage needs it to be
     * non-null.
     */
    var currentUser: Conversation? = null

    // Serial parser state; see SerialInputCollector.
    var inCommandMode = false
    var awaitingCommandModeOk = false
    var awaitingApOk = false
    var awaitingWriteOk = false
    var awaitingExitOk = false
    var frameTypeSeen = false
    var escapePending = false
    var transparentMode = false
    /**
     * A fresh builder is set on each connection, so reply text from an earlier link is not carried
     * over.
     */
    var replyBuilder: StringBuilder? = null
    var frameBuilder: StringBuilder? = StringBuilder()
    var frameInProgress = 0
    /**
     * Running sum modulo 256 for checksumMatches, which never resets it; starting a new frame from
     * 0 is left to its callers.
     */
    var checksum = 0
    var writeCommand: String? = null

    // Parts of pictures and files being received; the app has no job that fills them yet.
    var pendingUid: String? = null
    val pendingPicParts = mutableListOf<ByteArray>()
    val receivedPartIds = mutableListOf<Int>()
    var expectedPartCount: Int? = null
    var broadcastId: String? = null
    val pendingFileIds = mutableListOf<String>()

    /** The GATT connection to the radio, while there is one. */
    val connection get() = bleManager?.gatt

    /** The local user's announcement, so that other radios add it to their contacts. */
    val greetingMessage: Message
        get() {
            // Throws NullPointerException when no local user is loaded; setupFinished checks
            // currentUser first for this reason.
            val user = currentUser!!
            // Each read builds a new message with a new id, addressed to the broadcast target with
            // no text or payload.
            return Message(user.name, newMessageId(), user.id, "btr-broadcast", MessageType.PRESENCE, null, null, null, null, null, 0)
        }

    override fun onConnectionStateChanged(state: ConnectionState) {
        // Any state other than CONNECTED, including intermediate ones, counts as disconnected.
        connected = state == ConnectionState.CONNECTED
        vault?.set("IS_CONNECTED", connected)
        connectionStates.onNext(state)
        if (connected) {
            // The handshake starts in command mode; each OK moves it on (SerialInputCollector).
            replyBuilder = StringBuilder()
            inCommandMode = true
            // The write runs on ioScope, so this callback returns before the command is sent, and
            // awaitingCommandModeOk is set inside that coroutine.
            ioScope.launch { write("+++") }
        }
    }

    /**
     * Writes an AT command in command mode, and marks which OK is awaited: the one for +++, ATAP,
     * ATWR or ATCN.
     */
    suspend fun write(command: String) {
        // Commands with other prefixes set no flag, but they are still logged and written.
        when {
            command.startsWith("+++") -> awaitingCommandModeOk = true
            command.startsWith("ATAP") -> awaitingApOk = true
            command.startsWith("ATWR") -> awaitingWriteOk = true
            command.startsWith("ATCN") -> awaitingExitOk = true
        }
        writeCommand = command
        Logger.log(LogMessageSupplier(command, 0))
        // The bytes are exactly the command's UTF-8 encoding; nothing is appended.
        bleManager?.writeAtCommand(command.toByteArray())
    }

    fun enterCommandMode(device: BluetoothDevice?) {
        Logger.log(LogStringMessage.SETTING_TRANSPARENT)
        // No command is sent here; transparentMode just becomes true for any device and false for
        // null.
        transparentMode = device != null
    }

    /** Adds the byte to the frame's running sum; a frame's bytes sum to FF with its checksum. */
    fun checksumMatches(value: Int): Boolean {
        // Example: with checksum 0xF0, adding 0x0F gives 0xFF and returns true; adding 0x20
        // instead wraps to 0x10 and returns false.
        checksum = (checksum + value) and 0xFF
        return checksum == 0xFF
    }

    /**
     * Handles one escaped API frame (7E first). False while the frame is not complete; true once it
     * is used, or dropped for a bad checksum.
     */
    fun handleFrame(raw: ByteArray): Boolean {
        val bytes = ArrayList<Byte>()
        // Starts at 1 to skip the start byte. An escape byte 0x7D followed by b becomes b xor
        // 0x20, so 7D 5E becomes 7E. A 7D at the very end is kept as it is.
        var i = 1
        while (i < raw.size) {
            if (raw[i].toInt() == 0x7D && i + 1 < raw.size) {
                bytes.add((raw[i + 1].toInt() xor 0x20).toByte())
                i += 2
            } else {
                bytes.add(raw[i])
                i++
            }
        }
        // Until the two length bytes and one more have arrived, the length cannot be checked, so
        // the frame counts as incomplete.
        if (bytes.size < 3) return false
        // Big-endian body length: 00 05 means five body bytes, so the frame is complete once 2 + 5
        // + 1 = 8 unescaped bytes exist.
        val length = (bytes[0].toInt() and 0xFF shl 8) or (bytes[1].toInt() and 0xFF)
        // Unescaped bytes after the checksum are not read, and they are dropped along with this
        // frame.
        if (bytes.size < length + 3) return false
        val body = bytes.subList(2, 2 + length).toByteArray()
        val sum = body.sumOf { it.toInt() and 0xFF }
        // Example: a body summing to 0x1A3 keeps the low byte 0xA3, so it expects 0xFF - 0xA3 =
        // 0x5C.
        val expected = (0xFF - (sum and 0xFF)).toByte()
        if (bytes[2 + length] != expected) {
            Logger.error(ChecksumMismatchMessage(bytes[2 + length], expected))
            return true
        }
        try {
            // A zero-length body makes body[0] throw, and the catch below logs it.
            when (body[0].toInt() and 0xFF) {
                FrameType.AT_COMMAND_RESPONSE.code -> {
                    val frameId = body[1].toInt() and 0xFF
                    // The body is read as type, frame id, two command letters and status; a body
                    // shorter than five bytes throws, and the catch logs it.
                    val status = body[4].toInt() and 0xFF
                    val statusText = "%02X".format(status)
                    Logger.log(ResponseDescription(frameId, String(body, 2, 2), Ref.ObjectRef<Any?>(), status))
                    // Published as a Pair of the frame id and the status, for example (4, "00").
                    atResponseSubject.onNext(Pair(frameId, statusText))
                }
                FrameType.RECEIVE_PACKET.code -> {
                    Logger.log(ServiceLogMessage.parsingBytes)
                    // Body bytes 1 to 8 are the sender's address, as uppercase hex. Bytes 9 to 11
                    // are skipped, and the protobuf message starts at byte 12.
                    val source = Utils.toUpperHex(body.copyOfRange(1, 9))
                    val message = ProtoBuf.decodeFromByteArray(Message.`$serializer`.INSTANCE, body.copyOfRange(12, body.size))
                    Logger.log(MessageLogMessage(message, 1))
                    val feed = when (message.type) {
                        MessageType.TEXT -> chatFeed
                        MessageType.ACK -> ackFeed
                        MessageType.GEO -> incomingFeed
                        MessageType.PRESENCE -> presenceFeed
                        else -> null
                    }
                    // Each feed receives a Pair of the message and the sender's address; messages
                    // of other types are only logged.
                    if (feed == null) Logger.log(ServiceLogMessage.unsupportedType) else feed.onNext(Pair(message, source))
                }
                else -> Logger.log(BytesLogMessage(body, 0))
            }
        } catch (e: Exception) {
            // Any decoding or indexing failure is logged here, and the frame still counts as
            // handled.
            Logger.error(ExceptionLogMessage(e, 0))
        }
        return true
    }

    /** Writes an AT command frame in API mode. */
    fun sendFrame(packet: Packet) {
        Logger.log(CommandLogMessage(packet, 1))
        // Sent as a single write, unlike send(RadioPacket), which splits the frame into chunks.
        bleManager?.sendData(packet.escape())
    }

    /** Sends a transmit request, in chunks that fit the smallest BLE write (20 bytes). */
    fun send(packet: RadioPacket) {
        Logger.log(TransmitLogMessage(packet, 0))
        val frame = packet.escape()
        // Example: a 45-byte frame gives chunks of 20, 20 and 5 bytes, starting at 0, 20 and 40.
        val chunks = (frame.indices step 20).map { frame.copyOfRange(it, minOf(it + 20, frame.size)) }.toTypedArray()
        Logger.log(ValueProvider(2, chunks, frame))
        // bleManager is read again for each chunk, so any chunks after it becomes null are
        // dropped.
        chunks.forEach { bleManager?.sendData(it) }
    }

    fun send(message: Message) {
        // The whole message is protobuf-encoded into a RadioPacket that uses the default 64-bit
        // and 16-bit addresses.
        send(RadioPacket(0, Address64.DEFAULT, Address16.DEFAULT, 0, 0, ProtoBuf.encodeToByteArray(Message.`$serializer`.INSTANCE, message)))
    }

    fun setPanId(networkId: String) {
        Logger.log(LogStringMessage.SET_NETWORK_ID)
        // Padded to whole bytes from the left, as the key is: "123" is 01 23.
        sendFrame(AtCommandPacket(4, "ID", Utils.hexToBytes(if (networkId.length % 2 != 0) "0$networkId" else networkId)))
    }

    fun setNodeIdentifier(name: String) {
        Logger.log(LogStringMessage.NODE_SET)
        // The name is sent as its UTF-8 bytes, with no padding or length check here.
        sendFrame(AtCommandPacket(3, "NI", name.toByteArray()))
    }

    fun setEncryption(enabled: Boolean) {
        // Frame id 5 when enabling and 7 when disabling, so the response published on
        // atResponseSubject shows which request it answers.
        sendFrame(AtCommandPacket(if (enabled) 5 else 7, "EE", Utils.hexToBytes(if (enabled) "1" else "0")))
    }

    /** The radio sync that follows command mode, guarded so that a failure is only logged. */
    fun startupSync(networkId: String, encryptionEnabled: Boolean, encryptionKey: String?): suspend CoroutineScope.() -> Unit {
        val networkRef = Ref.ObjectRef<String>().apply { element = networkId }
        val encryptionRef = Ref.BooleanRef().apply { element = encryptionEnabled }
        val keyRef = Ref.ObjectRef<String?>().apply { element = encryptionKey }
        // The arguments are boxed in Ref holders shared with StartupSyncCoroutine; nothing runs
        // until the caller invokes the returned block in a scope.
        return { app.messaging.StartupSyncCoroutine(networkRef, encryptionRef, keyRef).run() }
    }

    /** Called at the end of the radio sync: the connecting screen moves on, others learn of us. */
    fun setupFinished() {
        // The connected view is updated on the main thread, and only when the active screen is a
        // BleEventListener.
        Logger.log(LogStringMessage.SETUP_FINISHED)
        (activeScreen as? BleEventListener)?.let { view -> AsyncUtils.launchOnMain { view.showConnected(true) } }
        // Skipped when no local user is loaded, since greetingMessage would throw.
        if (currentUser != null) send(greetingMessage)
    }

    /** While location sharing is on: sends the last fix to everyone, every two minutes. */
    suspend fun shareLocation() {
        // Never returns on its own; it ends only when the coroutine running it is cancelled or a
        // call inside throws.
        while (true) {
            val location = lastLocation
            val user = currentUser
            // A round without a fix or a local user sends nothing and waits for the next round.
            if (location != null && user != null) {
                val message = Message(user.name, newMessageId(), user.id, "btr-broadcast", MessageType.GEO, null, FeedHelpers.locationPayload(location), null, null, null, 0)
                Logger.log(MessageLogMessage(message, 2))
                send(message)
            }
            DelayedTask()
        }
    }

    fun loadLocalContact(): Conversation? {
        // Without a database it returns null and leaves currentUser unchanged.
        val queries = userQueries() ?: return null
        // Overwrites currentUser with the query result, which may be null.
        currentUser = LocalUserQuery(queries, ConversationRecordMapper(ConversationFactory.FIRST, 0)).executeAsOne() as Conversation?
        return currentUser
    }

    /** The local user for its own id, else the stored user (or group) with that id. */
    fun findContactOrCurrent(id: String): Conversation? {
        // Loads the local user first if none is cached, so any lookup also fills currentUser.
        val user = currentUser ?: loadLocalContact()
        if (user != null && user.id == id) return user
        val queries = userQueries() ?: return null
        return UserByKeyQuery(queries, id, ConversationRecordMapper(ConversationFactory.SECOND, 1), 1).executeAsOne() as Conversation?
    }

    /** Stores the sender of a received message as a contact, with its radio's address. */
    fun updateContact(name: String, uid: String, address: String) {
        // Senders with the local user's own id never become contacts; with no current user, every
        // sender is stored.
        if (uid == currentUser?.id) return
        Logger.log(LogMessageSupplier(name, 7))
        dataService.value.addUser(uid, name, address, false)
        userEvents.onNext(uid)
    }

    /**
     * A message from the chat feed. A text from another user is stored, shown, notified and
     * acknowledged; a message of the local user's own (its greeting) is sent.
     */
    fun processChatMessage(message: Message) {
        // Returns silently when no local user can be loaded.
        val user = currentUser ?: loadLocalContact() ?: return
        if (message.senderUid == user.id) {
            // The local user's own messages are sent out again unchanged, without being stored or
            // acknowledged.
            send(message)
            return
        }
        // Every radio hears every message: only those to the local user or to a group are kept.
        if (message.type != MessageType.TEXT || !isForLocalUser(message.targetUid)) return
        Logger.log(LogStringMessage.SAVING_TEXT)
        // A null messageId or senderUid throws NullPointerException before anything is stored;
        // missing text is stored as empty bytes.
        val record = MessageRecord(message.messageId!!, 0L, message.senderUid!!, message.targetUid, MessageType.TEXT,
            (message.text ?: "").toByteArray(), MessageState.COMPLETE, false, null, 0x102)
        // Order: the record is stored, handed to the open conversation, notified, and only then
        // acknowledged.
        sendMessageUseCase.sendMessage(SendMessageArgs(record))
        processRecord(record)
        val notification = buildNotification(record, if (MessageHelper.isBtrBroadcast(record.targetUid)) NotificationPayload.GRP_MSG else NotificationPayload.USER_MSG)
        notification?.let { notificationSubject.onNext(it) }
        Logger.log(LogStringMessage.SEND_ACK_FOR)
        // The ACK reuses the received messageId and goes straight to the sender, even for a group
        // message.
        send(Message(user.name, message.messageId, user.id, message.senderUid!!, MessageType.ACK, null, null, null, null, null, 0))
    }

    /** Hands a newly stored record to the open conversation screen, if any. */
    fun processRecord(record: MessageRecord) {
        incomingMessages.onNext(record)
    }

    /**
     * A notification for a received record, or null on a server (IS_SERVER), for a record to
     * another user, and while the record's chat is open.
     */
    fun buildNotification(record: MessageRecord, payload: NotificationPayload): Notification? {
        if (vault?.bool("IS_SERVER") == true || !isForLocalUser(record.targetUid)) return null
        // A group message's chat is its target and a direct message's chat is its sender, so a
        // text from user A to the local user looks up chat A.
        val chatId = if (payload == NotificationPayload.GRP_MSG) record.targetUid else record.senderUid
        val state = AppState.getInstance()
        // For a group, broadcastState false counts as the chat being open; for a direct chat, a
        // conversationStates entry with that id and second false does.
        val open = if (payload == NotificationPayload.GRP_MSG) !state.broadcastState
            else state.conversationStates.any { it.first == chatId && !it.second }
        if (open) return null
        return Notification(Notification.Content(payload, findContactOrCurrent(chatId), record))
    }

    /**
     * With no current user, only broadcast targets match.
     */
    private fun isForLocalUser(targetUid: String) =
        targetUid == currentUser?.id || MessageHelper.isBtrBroadcast(targetUid)

    /**
     * Null when the repository has no database.
     */
    private fun userQueries(): UserQueries? = dataService.value.getRepository().database

    /**
     * The UUID's hash as decimal text without its minus sign: a hash of -42 gives "42", and ids
     * have at most ten digits.
     */
    private fun newMessageId() = UUID.randomUUID().hashCode().toString().replace("-", "")
}
