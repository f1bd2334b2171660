package com.pelretra.isiclite.modules.meetPelretraAccount

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.storage.DatabaseManager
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
    }

    @Test
    fun theVideoPlaysAndMigratingLaterClosesTheInvitationAfterTheWarning() {
        val controller = Robolectric.buildActivity(MeetPelretraAccountActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.playAnimation).performClick()
        val video = shadowOf(activity).nextStartedActivity
        assertTrue(video.dataString!!.endsWith(AppConfiguration.YOUTUBE_MIGRATION_VIDEO_ID))

        activity.findViewById<View>(R.id.migrateLaterBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val warning = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        (warning.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
