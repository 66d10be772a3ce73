package com.seldaria.beartoothmkii

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.messaging.RadioManager
import com.mapbox.maps.MapView
import com.seldaria.beartoothmkii.android.R
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity
import com.seldaria.beartoothmkii.data.message.model.Message
import enums.MessageType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInRadio

/** The map screen as the app reaches it after the handshake, for the map and settings tests. */
object MapSupport {
    /**
     * The radio address given to every contact added by open and to every message from fromBen.
     */
    const val BEN_ADDRESS = "0013A20041527E11"

    fun reset() = TestSupport.resetRadio()

    /**
     * MainActivity made as at app start (vault, radio feeds, broadcast group), the local user
     * "Ana" and [others] (id to name) stored, then the map screen started as MainActivity starts it.
     */
    fun open(vararg others: Pair<String, String>): ActivityController<UserMapsActivity> {
        // Only create is run, since MainActivity's create step is what wires the app state the map
        // needs.
        Robolectric.buildActivity(MainActivity::class.java).create()
        val users = RadioManager.dataService.value
        users.addUser("me", "Ana", "0000", true)
        // Every extra contact is stored with the same address and as not local.
        others.forEach { (id, name) -> users.addUser(id, name, BEN_ADDRESS, false) }
        return Robolectric.buildActivity(UserMapsActivity::class.java).setup()
    }

    /**
     * The app's way to the map with [radio] connected: the radio tapped on the main screen (not a
     * first use), the handshake, then the map screen MainActivity starts.
     */
    fun connected(radio: StandInRadio): ActivityController<UserMapsActivity> {
        TestSupport.grantAll()
        radio.advertise(TestSupport.app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // check throws an IllegalStateException with the given message if the radio is not listed
        // within 3000 ms.
        check(TestSupport.idleUntil(3000) { main.adapter.devices.isNotEmpty() }) { "the radio was not found" }
        // The vault is set before the radio is tapped, so that the tap is not treated as first
        // use.
        main.preferenceStore.vault.set("IS_FIRST_USE", false)
        main.preferenceStore.vault.set("NETWORK_ID", "1234")
        RadioManager.dataService.value.addUser("me", "Ana", "0000", true)
        val list = main.findViewById<RecyclerView>(R.id.deviceRecycler)
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits up to 15000 ms for MainActivity to start the next activity, which marks the end of
        // the handshake.
        check(TestSupport.idleUntil(15000) { shadowOf(TestSupport.app).peekNextStartedActivity() != null }) { "the map did not open" }
        radio.await()
        // The map is built from the intent MainActivity started, so it receives the same extras as
        // in the app.
        return Robolectric.buildActivity(UserMapsActivity::class.java, shadowOf(TestSupport.app).nextStartedActivity).setup()
    }

    fun mapView(activity: UserMapsActivity) = activity.findViewById<MapView>(R.id.mapView)

    /** The contact list, laid out so that its rows exist. */
    fun contacts(activity: UserMapsActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.userList)
        // Measured exactly at 1000 by 1000 pixels, so RecyclerView creates holders for the visible
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        return list
    }

    /** A message from Ben as it leaves the radio's frame parser: the message and the sender's address. */
    fun fromBen(id: String, target: String, type: MessageType, text: String? = null, geo: ByteArray? = null) =
        Pair(Message("Ben", id, "ben", target, type, text, geo, null, null, null, 0), BEN_ADDRESS)
}
