/*
 * Tests WelcomeActivity's ways forward. Account creation goes through the AppAuth browser flow and
 * ends in onboarding with a session. The login selector's code login opens OtpLoginActivity. The
 * older-account login survives a recreate. Local mode reaches the dashboard when devices exist.
 * The deleted-account notice follows from the intent extra. setUp clears VideoManager and the test
 * cloud server, initialises DatabaseManager, marks the guardian dialog as already displayed and
 * sets the splash flag. It also installs a browser so AppAuth has one to open. Dialogs are found
 * by fragment tag after idling the main looper.
 */
package com.pelretra.isiclite.modules.welcome

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.finishBrowserSignIn
import com.pelretra.isiclite.installBrowser
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.loginotp.OtpLoginActivity
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.AccountDeletedDialog
import com.pelretra.isiclite.utils.helpers.SessionHelper
import com.pelretra.isiclite.waitUntil
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private val server = TestCloud.server

    /**
     * Clears devices that a test added, so they do not reach later tests.
     */
    @After
    fun tearDown() = VideoManager.clear()

    @Before
    fun setUp() {
        VideoManager.clear()
        server.reset()
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        DatabaseManager.guardianDialogAlreadyDisplayed = true
        // Marked as if the app had come from the splash, as RootViewModel's decision does.
        AppConfiguration.STARTED_FROM_SPLASH = true
        installBrowser()
    }

    @Test
    fun createAccountSignsUpInTheBrowserAndGoesOnToOnboarding() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.createAccButton).performClick()
        // AppAuth starts its activity for a result, so that queue is polled.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AuthorizationManagementActivity::class.java.name, started.component?.className)

        // AppAuth's activity opens the sign-up page of the sign-in stand-in in the browser, which
        // signs the user up and redirects to the app
        val page = finishBrowserSignIn(activity, started)
        // The page is passed as the failure message; it must be on the server's secure URL.
        assertTrue(page.toString(), page.toString().startsWith(server.secureUrl))
        // prompt=create selects the sign-up page rather than sign-in.
        assertEquals("create", page.getQueryParameter("prompt"))

        // The code is exchanged for tokens, the backend login runs, then onboarding
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingPelretraAccountActivity::class.java.name, next.component?.className)
        // A session exists once the token exchange and backend login have run.
        assertTrue(SessionHelper.checkIfIsLogged())
    }

    @Test
    fun otherMethodsLeadToTheCodeLoginFromWelcome() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.otherMethodsButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val selector = activity.supportFragmentManager.findFragmentByTag("LoginSelectorDialog") as DialogFragment
        selector.dialog!!.findViewById<View>(R.id.loginOtpBtn).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OtpLoginActivity::class.java.name, next.component?.className)
        // The default of false would make this fail if the extra were missing.
        assertTrue(next.getBooleanExtra("FROM_WELCOME", false))
    }

    @Test
    fun theOlderAccountLoginIsStillStartedWhenConfirmedAfterARotation() {
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.otherMethodsButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val selector = controller.get().supportFragmentManager.findFragmentByTag("LoginSelectorDialog") as DialogFragment
        selector.dialog!!.findViewById<View>(R.id.loginItbCloudBtn).performClick()
        // Idling shows the warning dialog before the activity is recreated.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // Recreation destroys the activity and builds a new one; the dialog fragment is restored
        // under its tag in the new activity.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val activity = controller.get()
        val warning = activity.supportFragmentManager.findFragmentByTag("ItbAccountRestrictionsDialog") as DialogFragment
        (warning.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The confirmation goes through the restored dialog, and the start is read from the new
        // activity.
        assertEquals(AuthorizationManagementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun localModeWarnsThenOpensTheDashboardWhenDevicesAreKept() {
        // A device held by VideoManager is what lets local mode go on to the dashboard.
        VideoManager.addDevice(VideoDeviceModel(serial = "ABC123", type = VideoDeviceType.CAM, name = "Gate", mainIp = "10.0.0.5"))
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.otherMethodsButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val selector = activity.supportFragmentManager.findFragmentByTag("LoginSelectorDialog") as DialogFragment
        selector.dialog!!.findViewById<View>(R.id.localModeBtn).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Local mode shows the same restrictions warning as the older login.
        val warning = activity.supportFragmentManager.findFragmentByTag("ItbAccountRestrictionsDialog") as DialogFragment
        (warning.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Cleared, so later starts skip the welcome screen, as RootViewModelTest shows.
        assertFalse(DatabaseManager.shouldShowWelcome)
    }

    @Test
    fun deletedAccountIsToldOnArrival() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WelcomeActivity::class.java)
            .putExtra("ACCOUNT_DELETED", true)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        // Idling lets the notice dialog be shown before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentByTag("AccountDeletedDialog") is AccountDeletedDialog)
    }
}
