/*
 * Checks the screen that introduces the account migration. Its play button opens the migration
 * video. The later button closes the screen only after a warning dialog is confirmed. The now
 * button hands off to AppAuth's authorization activity. setUp starts DatabaseManager with the test
 * context and calls installBrowser before each test.
 */
package com.pelretra.isiclite.modules.meetPelretraAccount

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.installBrowser
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.waitUntil
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetPelretraAccountActivityTest {

    @Before
    fun setUp() {
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        AppConfiguration.STARTED_FROM_SPLASH = true
        installBrowser()
    }

    @Test
    fun theVideoPlaysAndMigratingLaterClosesTheInvitationAfterTheWarning() {
        val controller = Robolectric.buildActivity(MeetPelretraAccountActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.playAnimation).performClick()
        val video = shadowOf(activity).nextStartedActivity
        // The started intent carries a URL ending in the configured video id, so only that suffix
        // is compared.
        assertTrue(video.dataString!!.endsWith(AppConfiguration.YOUTUBE_MIGRATION_VIDEO_ID))

        activity.findViewById<View>(R.id.migrateLaterBtn).performClick()
        // Idling the main looper lets the dialog fragment's transaction run; before that the
        // fragment list does not yet hold it.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if no dialog fragment is showing or if more than one is.
        val warning = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        (warning.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the positive button queued on the main looper before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun migrateNowOpensTheSignInPage() {
        // Clears the shared server so state left by another test cannot affect the sign-in
        // request.
        TestCloud.server.reset()
        val activity = Robolectric.buildActivity(MeetPelretraAccountActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.migrateNowBtn).performClick()
        // The sign-in page is launched for a result only after asynchronous work, so the test
        // polls for it.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // The intent names AppAuth's AuthorizationManagementActivity, which is the class AppAuth
        // starts to show an authorization request.
        assertEquals(AuthorizationManagementActivity::class.java.name, started.component?.className)
    }
}
