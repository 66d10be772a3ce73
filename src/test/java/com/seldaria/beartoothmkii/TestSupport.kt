/*
 * Helpers that every Robolectric test here shares: the running Application, runtime permissions, a
 * main-looper wait that also lets real time pass, and the reset of RadioManager's state and
 * subscribers, which would otherwise carry over from one test to the next in the same JVM.
 */
package com.seldaria.beartoothmkii

import android.app.Application
import android.os.Looper
import app.messaging.RadioManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import java.time.Duration

/** Shared steps of the tests: the app under Robolectric, its permissions and its main thread. */
object TestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun grantAll() = shadowOf(app).grantPermissions(
        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION",
        "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
        "android.permission.POST_NOTIFICATIONS")

    /**
     * Runs the main thread, its clock moving with real time, until [done] holds, for at most
     * [millis]; returns whether it held.
     */
    fun idleUntil(millis: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 20 ms and runs what is due, then sleeps 20 ms of
            // real time so other threads can post work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        // One last pass after the deadline, so a condition met during the final sleep still
        // counts; with the default done, this is a plain wait that returns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return done()
    }

    /** RadioManager is one object for the whole JVM: each test starts from a fresh link. */
    fun resetRadio() {
        RadioManager.radioWired = false
        RadioManager.currentUser = null
        RadioManager.bleManager = null
        RadioManager.activeScreen = null
        RadioManager.connected = false
        RadioManager.lastLocation = null
        RadioManager.inCommandMode = false
        // These fields hold a partly parsed frame; clearing them keeps bytes left from an earlier
        // test out of the next frame.
        RadioManager.frameInProgress = 0
        RadioManager.checksum = 0
        RadioManager.frameTypeSeen = false
        RadioManager.escapePending = false
        RadioManager.frameBuilder = StringBuilder()
        RadioManager.pins.clear()
    }

    /** Ends a test: Koin stops, and the subscriptions the test's app made to RadioManager go. */
    fun end() {
        // Koin will not start while a context is running, so it is stopped before the next test's
        // application starts it.
        GlobalContext.stopKoin()
        // Clearing the observers detaches this test's activities, which would otherwise still
        // receive the next test's events.
        listOf(RadioManager.chatFeed, RadioManager.ackFeed, RadioManager.incomingFeed, RadioManager.presenceFeed,
            RadioManager.uartHex, RadioManager.connectionStates, RadioManager.scannedDevices,
            RadioManager.atResponseSubject, RadioManager.incomingMessages, RadioManager.notificationSubject,
            RadioManager.userEvents, RadioManager.pinEvents, RadioManager.styleEvents, RadioManager.batteryUpdates)
            .forEach { it.observers.clear() }
    }
}
