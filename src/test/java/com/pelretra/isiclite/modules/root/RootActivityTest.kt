package com.pelretra.isiclite.modules.root

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.User
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    @Test
    fun freshInstallGoesFromSplashToWelcome() {
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        UserManager.appUser = User()
        AppDatabase().videoDevicesDao().deleteAll()
        AppConfiguration.STARTED_FROM_SPLASH = false

        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // Robolectric's window never reports itself visible to the views, which a phone's window
        // does once it is shown; without it the splash animation waits to be visible.
        val splash = activity.findViewById<LottieAnimationView>(R.id.splashAnimation)
        waitUntil { splash.composition != null }
        splash.onVisibilityAggregated(true)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        assertFalse(next.getBooleanExtra("ACCOUNT_DELETED", true))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }
}
