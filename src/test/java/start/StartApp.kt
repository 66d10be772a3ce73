/*
 * Boots the real application under Robolectric with native graphics and walks through first use by
 * hand: granting permissions, tapping the scanned radio and entering a name. It then follows the
 * activity the app starts next. Robolectric only records startActivity calls, so each next screen
 * is built from the recorded intent with buildActivity and setup. idle runs posted work while real
 * time passes, so StandInRadio's threads can answer.
 */
package start

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.seldaria.beartoothmkii.android.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.StandInRadio

/**
 * Starts the app under Robolectric as Android would (the Application, then the launcher activity
 * of the manifest) next to the stand-in radio, prints the app's log, goes through the first use to
 * the map, and saves a picture of each screen it reaches in target/screens. Not part of the tests:
 * run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        ShadowLog.stream = System.out
        // Advertising first lets the app's scan find StandInRadio.
        StandInRadio().advertise(app)
        println("== the user allows the permissions the disclosure asks for")
        // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions, so every
        // permission the manifest requests is granted.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        idle(2000)
        save(main.window.decorView, "main")

        println("== the user taps the radio")
        val list = main.findViewById<RecyclerView>(R.id.deviceRecycler)
        // StandInRadio is the first scanned row; findViewHolderForAdapterPosition needs the list
        // laid out, which the idle above allows.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.nameField)!!.setText("Ana")
        save(dialog.window!!.decorView, "name")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        println("== connecting to the radio")
        val end = System.currentTimeMillis() + 20000
        // Waits up to 20 s for a started activity without taking it off the queue;
        // nextStartedActivity then takes it, and error ends the run if none came.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) idle(100)
        val next = shadowOf(app).nextStartedActivity ?: error("the map screen did not open")
        @Suppress("UNCHECKED_CAST")
        val map = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        idle(1000)
        save(map.window.decorView, "map")
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // A do-while, so even a short wait runs the looper once; idle runs the tasks due now
        // without moving the clock.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun save(view: View, name: String) {
        // createBitmap needs a laid-out view with non-zero width and height; NATIVE graphics mode
        // makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory; quality 100 has no effect on PNG, which
        // is lossless.
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== saved $file")
    }
}
