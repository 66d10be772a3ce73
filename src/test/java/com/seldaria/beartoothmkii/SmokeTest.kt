package com.seldaria.beartoothmkii

import android.os.Looper
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.messaging.RadioManager
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.StandInRadio

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun starts() {
        ShadowLog.stream = System.out
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.POST_NOTIFICATIONS")
        val radio = StandInRadio()
        radio.advertise(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        println("devices: " + activity.adapter.devices)
        val recycler = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.seldaria.beartoothmkii.android.R.id.deviceRecycler)
        recycler.measure(1000, 1000); recycler.layout(0, 0, 1000, 1000)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val field = dialog.findViewById<android.widget.EditText>(com.seldaria.beartoothmkii.android.R.id.nameField)!!
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        println("error: " + field.error)
        field.setText("Ana")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        println("commands: " + radio.commands + " values " + radio.atValues.mapValues { it.value.toList() })
        println("next: " + shadowOf(app).nextStartedActivity)
        org.koin.core.context.GlobalContext.stopKoin()
    }
}
