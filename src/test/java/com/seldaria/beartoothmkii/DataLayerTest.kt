/*
 * Tests of the message and user store, taken from the global Koin context that the app's own start
 * fills, without going through any screen. One test resolves a type from each module. Another
 * writes a record through the send use case, then reads it back through the generated queries, the
 * find use case and the unread count, before and after marking the conversation read. A third
 * checks that adding a user under an existing id replaces it. resetRadio before each test and
 * TestSupport.end after it keep RadioManager's process-wide state per test.
 */
package com.seldaria.beartoothmkii

import app.database.MessageRecordMapper
import app.database.UnreadBetweenQuery
import app.database.UserMessagesQuery
import app.datastore.SwitchLambda
import app.di.UserService
import app.messaging.RadioManager
import app.storage.DatabaseHolder
import app.usecase.GetLocalUserUseCase
import app.usecase.GetRemoteUsersUseCase
import com.seldaria.beartoothmkii.data.message.model.MessageRecord
import enums.MessageState
import enums.MessageType
import messaging.FindMessageUseCase
import messaging.MarkConversationReadUseCase
import messaging.MessageAdapter
import messaging.MessageResult
import messaging.MessageService
import messaging.SendMessageArgs
import messaging.SendMessageUseCase
import messaging.SenderTargetArgs
import messaging.UidArgs
import model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import app.delivery.DeliveryObserver
import disposables.CompositeDisposable

/** The message and user store as the app's own start wires it through Koin. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * A getter, so each use looks up the current global context instead of one captured when the
     * test instance was built.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = TestSupport.resetRadio()

    @After
    fun tearDown() {
        TestSupport.end()
    }

    @Test
    fun appStartLoadsEveryModule() {
        // One type from each module, and what RadioManager injects.
        koin.get<DatabaseHolder>()
        koin.get<UserService>()
        koin.get<SendMessageUseCase>()
        koin.get<FindMessageUseCase>()
        koin.get<GetLocalUserUseCase>()
        koin.get<app.conversation.ConversationViewModel>()
    }

    @Test
    fun storedMessageIsReadBackFoundMarkedReadAndCounted() {
        // A completed, unread text from "them" to "me", the state the unread query below counts.
        val record = MessageRecord("m1", 1000L, "them", "me", MessageType.TEXT, "hello".toByteArray(), MessageState.COMPLETE, false, "", 0)
        koin.get<SendMessageUseCase>().execute(SendMessageArgs(record))

        val service = koin.get<MessageService>()
        val queries = service.dao!!
        // Reads the conversation history through the generated query and maps rows back into
        // MessageRecord objects.
        val history = UserMessagesQuery(queries, "me", "them", "me", "them", MessageRecordMapper(MessageAdapter(service, 1), 0)).executeList()
        assertEquals(listOf("m1"), history.map { (it as MessageRecord).uid })
        assertEquals("hello", String((history[0] as MessageRecord).data))

        val found = mutableListOf<MessageRecord>()
        (koin.get<FindMessageUseCase>().execute(UidArgs("m1")) as MessageResult).msg
            .subscribe(DeliveryObserver(CompositeDisposable(), { found.add(it) }, null))
        assertEquals(listOf("m1"), found.map { it.uid })

        // Counts unread messages from "them" to "me": 1 after the store, 0 once the conversation
        // has been marked read.
        val unread = UnreadBetweenQuery(queries, "them", "me", SwitchLambda.instance14, 0)
        assertEquals(1L, unread.executeAsOne())
        koin.get<MarkConversationReadUseCase>().execute(SenderTargetArgs("them", "me"))
        assertEquals(0L, unread.executeAsOne())
    }

    @Test
    fun addedUsersAreReadBack() {
        RadioManager.dataService.value.addUser("me", "Ana", "0000", true)
        RadioManager.dataService.value.addUser("them", "Ben", "0013A200", false)
        // The user added with the flag set to true comes back as the local user, and only the
        // other one is listed as a remote user.
        assertEquals(Conversation("me", "Ana", "0000", true), koin.get<GetLocalUserUseCase>().execute(null))
        assertEquals(listOf(Conversation("them", "Ben", "0013A200", false)), koin.get<GetRemoteUsersUseCase>().users())
        // The same id again replaces the user.
        RadioManager.dataService.value.addUser("them", "Benny", "0013A200", false)
        assertEquals(listOf("Benny"), koin.get<GetRemoteUsersUseCase>().users().map { it.name })
        // An id that matches no contact gives null.
        assertNull(RadioManager.findContactOrCurrent("nobody"))
    }
}
