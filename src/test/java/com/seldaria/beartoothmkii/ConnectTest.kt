package com.seldaria.beartoothmkii

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.messaging.RadioManager
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInRadio

/** Scanning for radios, connecting and the radio handshake, with the stand-in radio. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val radio = StandInRadio()

    @Before
    fun setUp() {
        TestSupport.resetRadio()
        TestSupport.grantAll()
        radio.advertise(TestSupport.app)
    }

    @After
    fun tearDown() {
        TestSupport.end()
    }

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits up to three seconds without asserting, so a test that finds no device fails later,
        // at the row lookup or at the list check.
        TestSupport.idleUntil(3000) { activity.adapter.devices.isNotEmpty() }
        return activity
    }

    private fun tapFirstRadio(activity: MainActivity) {
        val list = activity.findViewById<RecyclerView>(R.id.deviceRecycler)
        list.measure(1000, 1000)
        // Without measure and layout the RecyclerView has no view holders, and the !! below
        // throws.
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun radioIsListedOnce() {
        val activity = mainScreen()
        // The radio keeps advertising, and a bridge whose name lacks BT5150 advertises too.
        StandInRadio(address = "C0:FF:EE:00:00:02", name = "Other-0002").advertise(TestSupport.app)
        // Gives the second advertisement time to arrive before the list is checked.
        TestSupport.idleUntil(500)

        assertEquals(listOf("BT5150-0001"), activity.adapter.devices.map { (it as ble.BleDevice).name })
        val list = activity.findViewById<RecyclerView>(R.id.deviceRecycler)
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        // Position 1 is the footer that follows the single device row.
        val footer = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.footerText)
        assertEquals("1 device.", footer.text.toString())
    }

    @Test
    fun connectingRunsTheHandshakeAndOpensTheMap() {
        val activity = mainScreen()
        activity.preferenceStore.vault.set("IS_FIRST_USE", false)
        RadioManager.dataService.value.addUser("me", "Ana", "0000", true)
        // This value becomes the two ID bytes checked below: "1234" turns into 0x12, 0x34.
        activity.preferenceStore.vault.set("NETWORK_ID", "1234")
        tapFirstRadio(activity)

        assertTrue(TestSupport.idleUntil(10000) { shadowOf(TestSupport.app).peekNextStartedActivity() != null })
        assertEquals(UserMapsActivity::class.java.name, shadowOf(TestSupport.app).nextStartedActivity.component!!.className)
        radio.await()
        // The commands are compared in order, so a handshake that sends them in another order
        // fails here.
        assertEquals(listOf("+++", "ATAP 2", "ATWR", "ATCN", "ID", "MT", "EE", "SL"), radio.commands)
        assertArrayEquals(byteArrayOf(0x12, 0x34), radio.atValues["ID"])
        assertArrayEquals(byteArrayOf(1), radio.atValues["MT"])
        assertArrayEquals(byteArrayOf(0), radio.atValues["EE"])
        assertEquals(true, activity.preferenceStore.vault.bool("IS_CONNECTED"))
        assertEquals("BT5150-0001", activity.preferenceStore.vault.string("DEVICE_NAME"))
    }

    @Test
    fun radioThatNeverAnswersGivesAnError() {
        radio.answers = false
        val activity = mainScreen()
        activity.preferenceStore.vault.set("IS_FIRST_USE", false)
        tapFirstRadio(activity)
        TestSupport.idleUntil(1000)
        // After one second the dialog still shows the progress text.
        assertEquals("Connecting\u2026", message())

        // Allows twenty seconds for the attempt to give up and replace the message.
        assertTrue(TestSupport.idleUntil(20000) { message() == "Error connecting device" })
    }

    private fun message() =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
