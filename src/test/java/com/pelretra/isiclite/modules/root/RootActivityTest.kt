/*
 * Checks what RootActivity does after its splash animation. A fresh install goes on to
 * WelcomeActivity in a new, cleared task. Saved settings put the start behind the system biometric
 * prompt and pick the night mode. Each test builds the activity through Robolectric and waits for
 * the animation's composition to load. It then reports the animation view visible so the animation
 * can run to its end, and polls until an activity has been started. setUp resets the shared
 * singletons and the stored devices so one test's start decision cannot leak into the next.
 */
package com.pelretra.isiclite.modules.root

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.User
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    @Before
    fun setUp() {
        // Runs before the other steps, which read and write the stored settings and the database
        // that this manager is given a context for.
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        UserManager.appUser = User()
        // With no stored video devices, the start is judged as a fresh install without local
        // devices.
        AppDatabase().videoDevicesDao().deleteAll()
        // Reset to false because the start decision sets it, as RootViewModelTest checks.
        AppConfiguration.STARTED_FROM_SPLASH = false
        // A new night mode recreates every activity AppCompat still holds; those left by earlier
        // tests have windows on a looper since reset, so they are let go first.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
    }

    @Test
    fun freshInstallGoesFromSplashToWelcome() {
        // setup() runs the activity through create, start, resume and visible, so the splash view
        // exists when it is looked up.
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // Robolectric's window never reports itself visible to the views, which a phone's window
        // does once it is shown; without it the splash animation waits to be visible.
        val splash = activity.findViewById<LottieAnimationView>(R.id.splashAnimation)
        // The composition loads asynchronously, so visibility is reported only once it is present.
        waitUntil { splash.composition != null }
        splash.onVisibilityAggregated(true)
        // peek leaves the intent queued, so the next line can still take it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        // The default of true would make this fail if the extra were absent, so the check proves
        // the extra is present and false.
        assertFalse(next.getBooleanExtra("ACCOUNT_DELETED", true))
        // Exact equality, so no flag beyond new task and clear task may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun biometricLockAndThemeAsTheSettingsSay() {
        // Saved before the activity is built because its start reads them; theme config 0 is
        // expected to give MODE_NIGHT_YES below.
        LocalCapabilitiesManager.updateIsBiometryEnabled(true)
        LocalCapabilitiesManager.updateAppThemeConfig(0)
        val biometrics = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(BiometricManager::class.java)
        // The shadow manager reports that biometrics can authenticate; the prompt is then expected
        // to appear.
        Shadow.extract<ShadowBiometricManager>(biometrics).setCanAuthenticate(true)
        try {
            val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            val splash = activity.findViewById<LottieAnimationView>(R.id.splashAnimation)
            waitUntil { splash.composition != null }
            splash.onVisibilityAggregated(true)

            // The start waits behind the phone's prompt; a failed try offers the button to retry
            waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
            // One failed attempt, then the main looper is idled so the failure callback has run
            // before the button is checked.
            ShadowBiometricPrompt.failCurrentSessionOnce()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.usePhonePasswordBtn).visibility)
            // Nothing has been started yet, so a failed attempt does not let the start go on.
            assertNull(shadowOf(activity).peekNextStartedActivity())

            // Only a successful attempt releases the start, which then opens the welcome screen.
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(WelcomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            // Restored even when an assertion fails, so later tests run with biometry off, the
            // other theme config and the default night mode.
            LocalCapabilitiesManager.updateIsBiometryEnabled(false)
            LocalCapabilitiesManager.updateAppThemeConfig(2)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
