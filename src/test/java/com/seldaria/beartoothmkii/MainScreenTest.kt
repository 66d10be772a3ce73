/*
 * Tests of MainActivity's start-up prompts under Robolectric. Missing permissions bring up a
 * disclosure dialog, then a chain of permission requests in which each granted result leads to the
 * next request code. A refused background location shows a rationale dialog only while the
 * platform still allows one. With permissions granted, Bluetooth being off starts the enable
 * request, and tapping a found radio on first use asks for a name before connecting. Dialogs are
 * read through ShadowDialog, and idleUntil runs the main looper so that posted work completes.
 */
package com.seldaria.beartoothmkii

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.messaging.RadioManager
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInRadio

/** The main screen's permission onboarding, Bluetooth prompt and first-use name. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = TestSupport.resetRadio()

    @After
    fun tearDown() {
        TestSupport.end()
    }

    /**
     * The dialog shown most recently, cast to the AppCompat type so that its buttons and views can
     * be reached.
     */
    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The dialog's message text, or null when the dialog has no message view.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun missingPermissionsShowTheDisclosureThenTheRequestChain() {
        // No permissions are granted here, so setup leads to the disclosure dialog once the looper
        // runs.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idleUntil(500)
        val disclosure = latest()
        assertTrue(message(disclosure)!!.startsWith("This app requires access to device's location"))
        disclosure.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idleUntil(200)

        // Accepting the disclosure starts the chain. Request code 3 asks for Bluetooth scan and
        // connect, and a granted result (0) leads to code 1 for fine location, then code 2 for
        // background location.
        val scan = shadowOf(activity).lastRequestedPermission
        assertEquals(3, scan.requestCode)
        assertEquals(listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"), scan.requestedPermissions.toList())
        activity.onRequestPermissionsResult(3, scan.requestedPermissions, intArrayOf(0, 0))
        assertEquals(1, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.onRequestPermissionsResult(1, arrayOf("android.permission.ACCESS_FINE_LOCATION"), intArrayOf(0))
        assertEquals(2, shadowOf(activity).lastRequestedPermission.requestCode)
        // Background location refused: the rationale dialog asks again.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale("android.permission.ACCESS_BACKGROUND_LOCATION", true)
        // A refusal (-1) while the platform still allows a rationale brings up the "Permission
        // Needed!" dialog.
        activity.onRequestPermissionsResult(2, arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"), intArrayOf(-1))
        TestSupport.idleUntil(200)
        assertEquals("Permission Needed!", latest().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
        // Refused for good: the platform allows no rationale, and nothing more is asked.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale("android.permission.ACCESS_BACKGROUND_LOCATION", false)
        activity.onRequestPermissionsResult(2, arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"), intArrayOf(-1))
        assertSame(asked, shadowOf(activity).lastRequestedPermission)
        // A resume with permissions still missing shows no second disclosure.
        assertTrue(activity.hasPromptedForSetup)
    }

    @Test
    fun bluetoothOffAsksToTurnItOn() {
        TestSupport.grantAll()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With every permission granted, the first activity started for a result is the platform's
        // request to enable Bluetooth.
        assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun firstUseAsksForANameBeforeConnecting() {
        TestSupport.grantAll()
        StandInRadio().advertise(TestSupport.app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idleUntil(2000) { activity.adapter.devices.isNotEmpty() }
        val list = activity.findViewById<RecyclerView>(R.id.deviceRecycler)
        // The RecyclerView is measured and laid out so that its row for position 0 exists and can
        // be clicked.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestSupport.idleUntil(500)

        val dialog = latest()
        val field = dialog.findViewById<EditText>(R.id.nameField)!!
        // An empty name sets an error on the field and leaves the dialog open, so the user can
        // type a name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Name cannot be empty!", field.error)
        assertTrue(dialog.isShowing)

        field.setText("Ana")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idleUntil(500)
        // A valid name is written to the vault, clears the first-use flag, and is stored as the
        // local contact with address "0000". The app then moves on to its "Connecting…" dialog.
        val vault = activity.preferenceStore.vault
        assertEquals(false, vault.bool("IS_FIRST_USE"))
        assertEquals("Ana", vault.string("USER_NAME"))
        val me = RadioManager.loadLocalContact()
        assertNotNull(me)
        assertEquals("Ana", me!!.name)
        assertEquals("0000", me.btid)
        assertEquals("Connecting\u2026", message(latest()))
    }
}
