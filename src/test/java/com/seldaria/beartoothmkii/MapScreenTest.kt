/*
 * Tests of UserMapsActivity, opened through MapSupport with the local user and the given contacts
 * already stored. Messages are pushed into RadioManager's feeds: chatFeed carries texts, which
 * change contacts and unread badges, and incomingFeed carries locations, which become map pins.
 * Pins stored in RadioManager.pins before the map opens are drawn when it starts. idleUntil polls
 * until the asynchronous list and annotation updates have landed. The style test also shows that
 * the picked style is kept in the vault and read back by the next map activity.
 */
package com.seldaria.beartoothmkii

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.map.MapStyleBottomSheet
import app.map.ContactListAdapter
import app.messaging.RadioManager
import app.users.UserPin
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.state.FollowPuckViewportState
import com.mapbox.maps.plugin.viewport.viewport
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.seldaria.beartoothmkii.data.message.model.Message
import enums.MessageType
import java.time.Instant
import messaging.MarkConversationReadUseCase
import messaging.SenderTargetArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map screen: puck, contacts with unread badges, other users' pins, the style picker. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    @Before
    fun setUp() = MapSupport.reset()

    @After
    fun tearDown() {
        TestSupport.end()
    }

    /**
     * The contact list's adapter, read after MapSupport.contacts has laid the list out.
     */
    private fun adapter(activity: UserMapsActivity) = MapSupport.contacts(activity).adapter as ContactListAdapter

    private fun row(activity: UserMapsActivity, name: String): RecyclerView.ViewHolder {
        val list = MapSupport.contacts(activity)
        // indexOfFirst gives -1 for a name not in the list, and then the holder lookup returns
        // null, so !! throws instead of returning a wrong row.
        val position = (list.adapter as ContactListAdapter).contacts.indexOfFirst { it.name == name }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /**
     * The unread badge text of the named row. An empty string means no unread messages.
     */
    private fun badge(activity: UserMapsActivity, name: String) =
        row(activity, name).itemView.findViewById<TextView>(R.id.unreadCount).text.toString()

    /**
     * The annotations currently held by the activity's point annotation manager.
     */
    private fun annotations(activity: UserMapsActivity) = activity.pointAnnotationManager!!.annotations

    @Test
    fun mapFollowsThePuckAndListsContactsWithUnreadBadges() {
        val activity = MapSupport.open("zoe" to "Zoe", "ben" to "Ben").get()
        val mapView = MapSupport.mapView(activity)
        assertTrue(mapView.location.enabled)
        assertEquals(PuckBearing.COURSE, mapView.location.puckBearing)
        assertTrue(mapView.viewport.state is FollowPuckViewportState)

        // Three rows means the two contacts plus the broadcast group. The local user is not
        // listed.
        assertTrue(TestSupport.idleUntil { adapter(activity).contacts.size == 3 })
        // By name, the broadcast group last.
        assertEquals(listOf("Ben", "Zoe", "Northpeak Broadcast"), adapter(activity).contacts.map { it.name })

        // Ben writes to Ana and to everyone: each row counts its own unread messages.
        RadioManager.chatFeed.onNext(MapSupport.fromBen("41", "me", MessageType.TEXT, text = "hi"))
        RadioManager.chatFeed.onNext(MapSupport.fromBen("42", "btr-broadcast", MessageType.TEXT, text = "all"))
        assertTrue(TestSupport.idleUntil { badge(activity, "Ben") == "1" && badge(activity, "Northpeak Broadcast") == "1" })
        assertEquals("", badge(activity, "Zoe"))

        // Tapping a row starts ConversationActivity with that contact's id in the "userId" extra.
        row(activity, "Ben").itemView.performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("ben", chat.getStringExtra("userId"))
    }

    @Test
    fun badgeClearsWhenTheChatIsRead() {
        val activity = MapSupport.open("ben" to "Ben").get()
        RadioManager.chatFeed.onNext(MapSupport.fromBen("41", "me", MessageType.TEXT, text = "hi"))
        assertTrue(TestSupport.idleUntil { adapter(activity).contacts.size == 2 && badge(activity, "Ben") == "1" })
        // What the chat does when Ben's conversation is open.
        GlobalContext.get().get<MarkConversationReadUseCase>().execute(SenderTargetArgs("ben", "me"))
        // Marking the conversation read in the store is enough to clear the badge. The map shows
        // nothing opening the chat.
        assertTrue(TestSupport.idleUntil { badge(activity, "Ben") == "" })
    }

    @Test
    fun locationFromAnotherUserBecomesOneLabelledPin() {
        val activity = MapSupport.open("ben" to "Ben").get()
        // Locations arrive on incomingFeed, not chatFeed. A GEO message's bytes hold
        // "latitude,longitude" as text.
        RadioManager.incomingFeed.onNext(MapSupport.fromBen("43", "btr-broadcast", MessageType.GEO, geo = "45.5,-73.5".toByteArray()))
        assertTrue(TestSupport.idleUntil { annotations(activity).size == 1 })
        val pin = annotations(activity)[0] as PointAnnotation
        assertEquals(45.5, pin.point.latitude(), 0.0)
        assertEquals(-73.5, pin.point.longitude(), 0.0)
        // The pin label is the sender's name and the receive time as an ISO instant, joined by "
        // \n ". The time is checked only to be within the last minute.
        val (text, time) = pin.textField!!.split(" \n ")
        assertEquals("Ben", text)
        assertTrue(Instant.parse(time).isAfter(Instant.now().minusSeconds(60)))

        // Ben moves: his pin follows, no second pin.
        RadioManager.incomingFeed.onNext(MapSupport.fromBen("44", "btr-broadcast", MessageType.GEO, geo = "46.0,-74.0".toByteArray()))
        // The same PointAnnotation object is moved in place, so the reference taken earlier sees
        // the new coordinates and the count stays at one.
        assertTrue(TestSupport.idleUntil { pin.point.latitude() == 46.0 })
        assertEquals(1, annotations(activity).size)
        assertEquals(-74.0, pin.point.longitude(), 0.0)
    }

    @Test
    fun pinsReceivedWhileTheMapWasClosedAppearWhenItOpens() {
        // A pin stored before the map opens, with time 0, is labelled with the epoch instant once
        // the map draws it.
        RadioManager.pins.add(UserPin(45.5, -73.5, "ben", "Ben", 0L))
        val activity = MapSupport.open("ben" to "Ben").get()
        TestSupport.idleUntil(300)
        assertEquals(listOf("Ben \n 1970-01-01T00:00:00Z"), annotations(activity).map { (it as PointAnnotation).textField })
    }

    @Test
    fun ownLocationMakesNoPin() {
        val activity = MapSupport.open("ben" to "Ben").get()
        val mine = Message("Ana", "45", "me", "btr-broadcast", MessageType.GEO, null, "45.5,-73.5".toByteArray(), null, null, null, 0)
        // A GEO message from the local user's own id and address draws no pin.
        RadioManager.incomingFeed.onNext(Pair(mine, "0000"))
        TestSupport.idleUntil(300)
        assertEquals(0, annotations(activity).size)
    }

    @Test
    fun senderNotYetKnownJoinsTheContactList() {
        val activity = MapSupport.open("ben" to "Ben").get()
        assertTrue(TestSupport.idleUntil { adapter(activity).contacts.size == 2 })
        // A text from an id not yet among the contacts adds that sender to the list in name order,
        // ahead of the broadcast group, with a badge of 1.
        val cy = Message("Cy", "46", "cy", "me", MessageType.TEXT, "hello", null, null, null, null, 0)
        RadioManager.chatFeed.onNext(Pair(cy, "0013A20041527E22"))
        assertTrue(TestSupport.idleUntil { adapter(activity).contacts.map { it.name } == listOf("Ben", "Cy", "Northpeak Broadcast") })
        assertTrue(TestSupport.idleUntil { badge(activity, "Cy") == "1" })
    }

    @Test
    fun pickedStyleIsLoadedAndKeptForTheNextStart() {
        val controller = MapSupport.open()
        val activity = controller.get()
        TestSupport.idleUntil(200)
        // With no stored choice the map opens in satellite with streets.
        assertEquals("mapbox://styles/mapbox/satellite-streets-v12", activity.mapboxMap.styleURI)

        (activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)).selectedItemId = R.id.style
        TestSupport.idleUntil(200)
        val sheet = activity.supportFragmentManager.findFragmentByTag("MapStyleBottomSheet") as MapStyleBottomSheet
        sheet.binding.mapSattelite.performClick()
        TestSupport.idleUntil(200)
        assertEquals("mapbox://styles/mapbox/satellite-v9", activity.mapboxMap.styleURI)
        // The choice is stored as the integer 2 under "STYLE". The picked card gets a stroke width
        // of 4 and the other card 0.
        assertEquals(2, RadioManager.vault!!.int("STYLE"))
        assertEquals(4, sheet.binding.satelliteCard.strokeWidth)
        assertEquals(0, sheet.binding.streetCard.strokeWidth)

        // Cancel closes the picker.
        sheet.binding.cancelButton.performClick()
        TestSupport.idleUntil(200)
        assertFalse(sheet.isAdded)

        // Destroying the first map and building a new one checks that the style is read back from
        // the vault on start.
        controller.pause().stop().destroy()
        val next = Robolectric.buildActivity(UserMapsActivity::class.java).setup().get()
        TestSupport.idleUntil(200)
        assertEquals("mapbox://styles/mapbox/satellite-v9", next.mapboxMap.styleURI)
    }
}
