/*
 * Runs the app's start alone under Robolectric, from the launcher activity through the splash to
 * the screen the splash opens, printing each step and writing a picture of that screen. The
 * launcher class comes from the manifest's launch intent and the next screen from the intent the
 * application recorded, so no screen is named directly. An optional code login runs before the
 * launch, so the splash then leads where a signed-in user's would.
 */
package com.pelretra.isiclite

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.airbnb.lottie.LottieAnimationView
import com.pelretra.isiclite.storage.DatabaseManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start, not a test of the suite (surefire leaves it out unless asked for by name):
 * launches the manifest's launcher activity as the phone's launcher would, with the cloud stand-in
 * running, lets the splash finish, prints the screen it reached and saves a picture of it.
 * With -Dstart.login=EMAIL the start comes after a login: the cloud stand-in holds that account and
 * the app's code login (what its OTP screen runs) signs it in before the launch.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // Reading TestCloud.server starts the server and sets the base URL properties, which has
        // to happen before any app code builds its network clients.
        println("Cloud stand-in at " + TestCloud.server.url)
        System.getProperty("start.login")?.let { signIn(it) }
        val app = RuntimeEnvironment.getApplication()
        // The !! stops the run when the manifest has no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val root = Robolectric.buildActivity(launcher, launch).setup().get()
        println("Started " + launcher.simpleName)

        // A phone's window tells its views once it is shown; Robolectric's doesn't, so do that
        // part of the host here, then let real time pass until the splash starts the next screen.
        val splash = root.findViewById<LottieAnimationView>(R.id.splashAnimation)
        waitUntil { splash.composition != null }
        splash.onVisibilityAggregated(true)
        // Up to 15 s of real time for the splash to start its next screen; past that, waitUntil
        // throws.
        waitUntil(15_000) { shadowOf(app).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(app).nextStartedActivity
        val screen = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(screen, next).setup().get()
        // Runs the work the new screen posted to the main looper, so its first content is in place
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idle()
        println("Reached " + screen.simpleName)

        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, so a window that was never laid out gives a
        // 1 by 1 picture instead of an exception.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The relative path is resolved against the working directory of the run.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: " + file.absolutePath)
    }

    private fun signIn(email: String) {
        DatabaseManager.init(RuntimeEnvironment.getApplication())
        TestCloud.server.addAccount(email)
        codeLogin(email)
        println("Signed in as $email")
    }
}
