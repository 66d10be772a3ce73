/*
 * Runs the radio startup sequence as a suspending function. It enters command mode, then sends the
 * PAN id, MT, EE, an optional KY and SL, with 500 ms pauses between steps. It then clears
 * transparentMode, marks setup finished and starts location updates. The three Ref holders supply
 * the PAN id, the EE flag and an optional hex key, all read when run executes.
 */
package app.messaging

import android.os.Looper
import util.Utils
import com.google.android.gms.location.LocationRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import net.ixvevel.AtCommandPacket
import app.startup.StartupStep

class StartupSyncCoroutine(
    private val commandRef: Ref.ObjectRef<String>,
    private val flagRef: Ref.BooleanRef,
    private val hexRef: Ref.ObjectRef<String?>
) {
    suspend fun run() {
        // Throws if connection, and later vault or locationTracker, is null, so run must follow
        // their setup.
        val connection = RadioManager.connection!!
        RadioManager.enterCommandMode(connection.device)
        Logger.log(StartupStep.delayAdd)
        delay(500L)
        Logger.log(StartupStep.idSet)
        RadioManager.setPanId(commandRef.element)
        delay(500L)
        RadioManager.sendFrame(AtCommandPacket(4, "MT", Utils.hexToBytes("1")))
        delay(500L)
        // True sends EE 1 with first argument 5; false sends EE 0 with first argument 7.
        val flag = flagRef.element
        RadioManager.sendFrame(
            AtCommandPacket(if (flag) {
                5
            } else {
                7
            }, "EE", Utils.hexToBytes(if (!flag) "0" else "1"))
        )
        val hex = hexRef.element
        if (hex != null) {
            // Hex strings are padded to an even number of digits before conversion
            val s = if (hex.length % 2 != 0) "0$hex" else hex
            RadioManager.sendFrame(AtCommandPacket(6, "KY", Utils.hexToBytes(s)))
        }
        delay(500L)
        val frame = AtCommandPacket(2, "SL", ByteArray(0))
        Logger.log(CommandLogMessage(frame, 0))
        RadioManager.sendFrame(frame)
        delay(500L)
        RadioManager.transparentMode = false
        RadioManager.setupFinished()
        val vault = RadioManager.vault!!
        // A missing setting counts as sharing enabled.
        val sharingLocation = vault.bool("IS_SHARING_LOC") ?: true
        val locationTracker = RadioManager.locationTracker!!
        val request = LocationRequest.create()
        request.setFastestInterval(2000L)
        request.setInterval(3000L)
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        request.setSmallestDisplacement(3.0f)
        // Updates arrive on the main looper, normally every 3 s and never faster than every 2 s,
        // only after moving at least 3 m.
        locationTracker.client.requestLocationUpdates(request, locationTracker.callback, Looper.getMainLooper())
        if (sharingLocation) {
            Logger.log(LocationLogMessage.sharingEnabled)
            RadioManager.locationSharingJob = RadioManager.ioScope.launch {
                RadioManager.shareLocation()
            }
        }
    }
}
