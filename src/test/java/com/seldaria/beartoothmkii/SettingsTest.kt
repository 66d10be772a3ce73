/*
 * Exercises the settings bottom sheet, opened from the map screen's navigation bar, mostly against
 * a StandInRadio that records AT values, commands and transmitted frames. Edits go through
 * AlertDialogs: submit fills a field and presses OK, and settle alternates main-thread waits with
 * radio.await, so written commands reach the radio and its answers come back before the vault,
 * RadioManager and the sheet's views are checked. RadioManager is one object for the JVM, so
 * tearDown stops the location-sharing job and clears the last location a test may have left.
 */
package com.seldaria.beartoothmkii

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import app.messaging.RadioManager
import app.settings.SettingsBottomSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import location.Coordinates
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInRadio

/** The settings sheet: what it shows, radio edits saved on the radio's OK, the link and sharing. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A new StandInRadio per test, since JUnit makes a new instance of the class for each test
     * method.
     */
    private val radio = StandInRadio()

    @Before
    fun setUp() = MapSupport.reset()

    @After
    fun tearDown() {
        RadioManager.locationSharingJob?.cancel()
        RadioManager.lastLocation = null
        TestSupport.end()
    }

    private fun openSettings(activity: UserMapsActivity): SettingsBottomSheet {
        // Choosing the settings item opens the sheet as a fragment under this tag; the 200 ms wait
        // lets the fragment transaction finish.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        TestSupport.idleUntil(200)
        return activity.supportFragmentManager.findFragmentByTag("SettingsBottomSheet") as SettingsBottomSheet
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Types [text] into the dialog's [field] and presses its positive button. */
    private fun submit(field: Int, text: String): AlertDialog {
        // The wait lets the dialog opened by the previous click appear before it is looked up.
        TestSupport.idleUntil(100)
        val dialog = dialog()
        dialog.findViewById<EditText>(field)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog
    }

    /** Lets the radio take what was written and the app its answers. */
    private fun settle() {
        // Three rounds, each a main-thread wait and then radio.await, so a command, the radio's
        // answer and the app's reaction each get a turn.
        repeat(3) {
            TestSupport.idleUntil(100)
            radio.await()
        }
    }

    private fun text(view: TextView) = view.text.toString()

    @Test
    fun sheetShowsTheRadioAndANewNameIsSavedOnceTheRadioAccepts() {
        val map = MapSupport.connected(radio)
        val sheet = openSettings(map.get())
        val views = sheet.binding
        // These values come from StandInRadio through MapSupport.connected.
        assertEquals("BT5150-0001", text(views.deviceNameText))
        assertEquals("Ana", text(views.serialText))
        assertEquals("1234", text(views.addressText))
        assertFalse(views.toggleSwitch.isChecked)
        assertEquals("Not set", text(views.statusText))
        assertEquals("Version: 1.0.0", text(views.versionText))
        assertEquals("Power Off", text(views.connectButton))
        // The radio reports 4200 mV: a full battery.
        assertEquals(R.drawable.ic_battery_full_green_24dp, shadowOf(views.batteryImage.drawable).createdFromResId)
        // A later reading of 3300 mV, after the screen was paused and resumed: half.
        map.pause().resume()
        // Sent after pause and resume, this reading still changes the icon, so the screen listens
        // again once it is resumed.
        RadioManager.batteryUpdates.onNext(3300)
        TestSupport.idleUntil(100)
        assertEquals(R.drawable.ic_battery_50_green_24dp, shadowOf(views.batteryImage.drawable).createdFromResId)

        views.editName.performClick()
        val dialog = submit(R.id.nameField, "")
        assertEquals("Name cannot be empty!", dialog.findViewById<EditText>(R.id.nameField)!!.error)
        assertTrue(dialog.isShowing)
        submit(R.id.nameField, "Ann")
        settle()
        assertArrayEquals("Ann".toByteArray(), radio.atValues["NI"])
        assertEquals("Ann", RadioManager.vault!!.string("USER_NAME"))
        assertEquals("Ann", RadioManager.loadLocalContact()!!.name)
        assertEquals("Ann", text(views.serialText))
    }

    @Test
    fun networkIdIsKeptOnlyWhenTheRadioAnswersOk() {
        val map = MapSupport.open().get()
        // No radio is connected here: the test sets only the vault flag and answers the AT command
        // itself through atResponseSubject.
        RadioManager.vault!!.set("IS_CONNECTED", true)
        val sheet = openSettings(map)
        sheet.binding.editNetworkId.performClick()
        // Only hex digits, four at most, reach the field.
        submit(R.id.idField, "12g345")
        // From 12g345 the g is dropped and the rest is cut to four hex digits: 1234.
        assertEquals("1234", sheet.presenter.networkId)

        // The answer with status 01 leaves NETWORK_ID unset; the one with 00 stores it and updates
        // the shown address.
        RadioManager.atResponseSubject.onNext(Pair(4, "01"))
        TestSupport.idleUntil(100)
        assertNull(RadioManager.vault!!.string("NETWORK_ID"))
        RadioManager.atResponseSubject.onNext(Pair(4, "00"))
        TestSupport.idleUntil(100)
        assertEquals("1234", RadioManager.vault!!.string("NETWORK_ID"))
        assertEquals("1234", text(sheet.binding.addressText))
    }

    @Test
    fun encryptionAsksForAKeyOnceThenTheSwitchTurnsItOffAndOn() {
        val map = MapSupport.connected(radio).get()
        var sheet = openSettings(map)
        sheet.binding.toggleSwitch.performClick()
        val dialog = submit(R.id.keyField, "")
        assertEquals("Key cannot be empty!", dialog.findViewById<EditText>(R.id.keyField)!!.error)
        submit(R.id.keyField, "ABC")
        settle()
        // Key ABC has an odd number of hex digits, so it becomes the bytes 0A BC, with a zero
        // padding the first digit.
        assertArrayEquals(byteArrayOf(0x0A, 0xBC.toByte()), radio.atValues["KY"])
        assertEquals(true, RadioManager.vault!!.bool("ENCRYPTION_ENABLE"))
        assertEquals("ABC", RadioManager.vault!!.string("ENCRYPTION_KEY"))
        assertEquals("ABC", text(sheet.binding.statusText))

        // Opening the sheet again shows encryption on without telling the radio again.
        sheet.dismiss()
        TestSupport.idleUntil(100)
        val sent = radio.commands.size
        sheet = openSettings(map)
        settle()
        assertTrue(sheet.binding.toggleSwitch.isChecked)
        // Counting commands before and after reopening shows that none were sent.
        assertEquals(sent, radio.commands.size)

        sheet.binding.toggleSwitch.performClick()
        settle()
        assertArrayEquals(byteArrayOf(0), radio.atValues["EE"])
        assertEquals(false, RadioManager.vault!!.bool("ENCRYPTION_ENABLE"))

        // On again: the stored key is used, no key dialog.
        sheet.binding.toggleSwitch.performClick()
        settle()
        // ShadowDialog keeps the last dialog after it closes, so this checks that it is not
        // showing, not that none exists.
        assertFalse((ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true)
        assertArrayEquals(byteArrayOf(1), radio.atValues["EE"])
        assertEquals(true, RadioManager.vault!!.bool("ENCRYPTION_ENABLE"))
    }

    @Test
    fun powerOffDropsTheRadioAndConnectGoesBackToTheScan() {
        val map = MapSupport.connected(radio).get()
        var sheet = openSettings(map)
        sheet.binding.connectButton.performClick()
        settle()
        assertFalse(RadioManager.connected)
        assertEquals(false, RadioManager.vault!!.bool("IS_CONNECTED"))
        assertFalse(RadioManager.running)

        sheet.dismiss()
        TestSupport.idleUntil(100)
        sheet = openSettings(map)
        assertEquals("Connect to Trailnode", text(sheet.binding.connectButton))
        assertEquals("No Device Connected", text(sheet.binding.deviceNameText))
        sheet.binding.connectButton.performClick()
        // Robolectric records started activities instead of launching them, so the recorded
        // intent's target class is checked.
        assertEquals(MainActivity::class.java.name, shadowOf(TestSupport.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun sharedLocationIsSentUntilSharingIsTurnedOff() {
        val map = MapSupport.connected(radio).get()
        val presenter = openSettings(map).presenter
        // The handshake started sharing (the default); off stops it.
        val started = RadioManager.locationSharingJob!!
        presenter.onSettingChanged("Share Location", "false")
        assertEquals(false, RadioManager.vault!!.bool("IS_SHARING_LOC"))
        assertTrue(started.isCancelled)

        // A known location, so its text can be found in the next transmitted frame.
        RadioManager.lastLocation = Coordinates(45.5, -73.5)
        val before = radio.transmitted.size
        presenter.onSettingChanged("Share Location", "true")
        // Each pass calls radio.await so frames the app wrote reach transmitted; it waits up to
        // 2000 ms.
        assertTrue(TestSupport.idleUntil(2000) { radio.await(); radio.transmitted.size > before })
        assertEquals(true, RadioManager.vault!!.bool("IS_SHARING_LOC"))
        // ISO_8859_1 maps every byte to one character, so the location text can be found inside
        // the binary frame.
        assertTrue(String(radio.transmitted.last(), Charsets.ISO_8859_1).contains("45.5,-73.5"))
        presenter.onSettingChanged("Share Location", "false")
        assertTrue(RadioManager.locationSharingJob!!.isCancelled)

        // The same entry point stores other toggles, keyed by their label.
        presenter.onSettingChanged("ATAK compatibility", "true")
        assertEquals(true, RadioManager.vault!!.bool("IS_ATAK_COMP"))
    }
}
