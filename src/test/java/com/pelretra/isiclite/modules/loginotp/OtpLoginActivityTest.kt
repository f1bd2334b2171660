/*
 * Drives the e-mail one-time-code login screen from start to finish against the shared TestCloud
 * server. That server holds accounts, keeps the last code sent to each address and records
 * sessions by device id. setUp resets the server and the static DatabaseManager and UserManager
 * state, so each test starts logged out with empty device and bookmark tables. Views are looked up
 * on the activity's pager and outcomes are polled with waitUntil, because requests finish after
 * the click returns. The first test goes through the email page, a rejected code and an accepted
 * one. The second shows that an unknown address stops on the first page.
 */
package com.pelretra.isiclite.modules.loginotp

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.pelretra.isiclite.R
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.User
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OtpLoginActivityTest {

    private val email = "user@example.com"
    private val server = TestCloud.server

    @Before
    fun setUp() {
        server.reset()
        // Only this address has an account, so the second test can rely on any other address being
        // refused.
        server.addAccount(email)
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        // The server keys the session it opens on this id, and the last hasSession check in the
        // first test looks it up.
        DatabaseManager.androidId = "phone-1"
        UserManager.appUser = User()
        AppDatabase().videoDevicesDao().deleteAll()
        AppDatabase().bookmarksDao().deleteAll()
        AppConfiguration.STARTED_FROM_SPLASH = true
    }

    @Test
    fun codeSentByEmailLogsInAndWrongCodeShowsServerAnswer() {
        val activity = Robolectric.buildActivity(
            OtpLoginActivity::class.java, Intent().putExtra("FROM_WELCOME", true)
        ).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // The email page's views may appear only after setup returns, so the lookup is polled
        // rather than done once.
        waitUntil { activity.findViewById<EditText>(R.id.editTextEmail) != null }

        val emailField = activity.findViewById<EditText>(R.id.editTextEmail)
        val sendButton = activity.findViewById<Button>(R.id.sendBtn)
        emailField.setText("not an e-mail")
        // Text that is not an address leaves the send button disabled, so no request can be made.
        assertFalse(sendButton.isEnabled)

        emailField.setText(email)
        sendButton.performClick()
        // Page 1 of the pager holds the code field; waiting on both the index and the field avoids
        // reading a view that is not yet inflated.
        waitUntil { pager.currentItem == 1 && activity.findViewById<EditText>(R.id.editTextCode) != null }
        // The server's record of the last code sent lets the test log in without mail; the !!
        // fails the test if no code was issued.
        val code = server.lastOtp(email)!!

        val codeField = activity.findViewById<EditText>(R.id.editTextCode)
        // Picks a six-digit code sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        codeField.setText(if (code == "000000") "111111" else "000000")
        activity.findViewById<Button>(R.id.loginBtn).performClick()
        // The rejection comes back as a dialog, so the test polls until its message view exists.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        assertEquals(
            activity.getString(R.string.otp_invalid_code),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        )
        // A rejected code must leave the user logged out.
        assertFalse(DatabaseManager.isLogged)

        codeField.setText(code)
        activity.findViewById<Button>(R.id.loginBtn).performClick()
        // A successful login shows up as the start of the next screen.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingPelretraAccountActivity::class.java.name, next.component?.className)
        // The FROM_WELCOME extra given to the login screen is passed on to onboarding.
        assertTrue(next.getBooleanExtra("FROM_WELCOME", false))
        // The default of true makes this fail if the extra is missing, so it proves
        // HAS_LOCAL_DEVICES was sent as false, matching the device table emptied in setUp.
        assertFalse(next.getBooleanExtra("HAS_LOCAL_DEVICES", true))
        assertTrue(DatabaseManager.isLogged && DatabaseManager.isLoggedByOtp)
        assertTrue(server.hasSession("phone-1"))
    }

    @Test
    fun unknownEmailIsToldAndNoCodeIsSent() {
        val activity = Robolectric.buildActivity(OtpLoginActivity::class.java).setup().get()
        waitUntil { activity.findViewById<EditText>(R.id.editTextEmail) != null }

        activity.findViewById<EditText>(R.id.editTextEmail).setText("nobody@example.com")
        activity.findViewById<Button>(R.id.sendBtn).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }

        assertEquals(
            activity.getString(R.string.otp_user_not_exists),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        )
        // Still being on page 0 shows that the flow never moved on to the code page.
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // A null result means the server never issued a code for the unknown address.
        assertEquals(null, server.lastOtp("nobody@example.com"))
    }
}
