/*
 * Drives the dashboard under Robolectric with native graphics against the shared test cloud,
 * covering the side menu and its badges, signing in from the local-mode banner, log out, the
 * sync-conflict dialog, the two banners and the survey. Each test first sets state through
 * DatabaseManager, the DAOs or the server. It then builds DashboardActivity, so the screen reads
 * that state when it is created; logIn must therefore come before dashboard() wherever a session
 * is expected. Dialogs are looked up by fragment tag once the main looper has run its queued work.
 * VideoManager is cleared before and after every test so that listed devices do not carry over.
 */
package com.pelretra.isiclite.modules.dashboard

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.pelretra.isiclite.R
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.dto.ConnectionsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.finishBrowserSignIn
import com.pelretra.isiclite.installBrowser
import com.pelretra.isiclite.modules.about.AboutActivity
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.config.appconfig.AppConfigActivity
import com.pelretra.isiclite.modules.config.notifications.NotificationsListActivity
import com.pelretra.isiclite.modules.events.AdvancedSearchActivity
import com.pelretra.isiclite.modules.help.HelpActivity
import com.pelretra.isiclite.modules.migrateDevices.MigrateDevicesActivity
import com.pelretra.isiclite.modules.myAccount.MyAccountActivity
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.repositories.CapabilitiesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.dialogs.survey.SurveyDialog
import com.pelretra.isiclite.utils.dialogs.survey.SurveyType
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
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn

/** The dashboard's side menu, account, banners and survey, as a user reaches them from the dashboard. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardSideMenuTest {

    /**
     * One server is shared by every test; it is reset in setUp so tokens and records written by
     * one test never reach the next.
     */
    private val server = TestCloud.server
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        server.reset()
        // Both managers are initialised before any of their fields are set or any DAO is used.
        DatabaseManager.init(context)
        FileManager.init(context)
        DatabaseManager.androidId = "phone-1"
        // The tests build the dashboard directly, so this flag marks the start as having come
        // through the splash screen.
        AppConfiguration.STARTED_FROM_SPLASH = true
        VideoManager.clear()
        // Both tables start empty, so local mode counts as "few devices" unless a test stores
        // some.
        AppDatabase().videoDevicesDao().deleteAll()
        AppDatabase().bookmarksDao().deleteAll()
        // The survey is left for its own test, so the other dialogs are the only ones shown
        DatabaseManager.updateSurveyCapabilities(survey = SurveyType.BUYING_CHANNEL, doNotShowMarked = true)
    }

    @After
    fun tearDown() = VideoManager.clear()

    /**
     * Gets a token pair from the server, stores it as the session, and waits for the capabilities
     * fetch, so they are in place before any dashboard is built.
     */
    private fun logIn() {
        val (access, refresh) = server.issueTokens()
        DatabaseManager.accessToken = access
        DatabaseManager.refreshToken = refresh
        DatabaseManager.isLogged = true
        CapabilitiesRepository().fetchCapabilities(true).blockingAwait()
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views are laid out
     * and onResume has run.
     */
    private fun dashboard() = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

    /**
     * Runs whatever is queued on the main looper, such as a pending fragment transaction that
     * shows a dialog.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Fails the test if no fragment carries the tag or if its dialog is not an AlertDialog.
     */
    private fun dialog(activity: DashboardActivity, tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog

    @Test
    fun burgerOpensTheSideMenuWhoseEntriesOpenTheirScreens() {
        logIn()
        // Three badge flags are off and only the diagnosis-tool flag is on, so that flag alone can
        // make the burger badge visible.
        DatabaseManager.shouldShowBadgeAppThemeConfig = false
        DatabaseManager.shouldShowBadgeBiometry = false
        DatabaseManager.shouldShowBadgeAdvancedSearch = false
        DatabaseManager.shouldShowBadgeDiagnosisTool = true
        // The controller is kept so the activity can be paused and resumed later in the test.
        val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val activity = controller.get()
        val badge = activity.findViewById<View>(R.id.burger_menu_badge)
        assertTrue(badge.visibility == View.VISIBLE)

        // The click only starts the drawer animation; isDrawerOpen turns true once the frames have
        // run.
        activity.findViewById<View>(R.id.burger_menu).performClick()
        // The drawer slides in as the phone draws its frames
        val view = activity.window.decorView
        // The decor view already has its size from setup(); drawing it into this bitmap on every
        // poll is what moves the animation forward.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        waitUntil {
            view.draw(Canvas(bitmap))
            activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)
        }
        val menu = activity.findViewById<NavigationView>(R.id.navigation_top_menu).menu
        // The help entry has its own badge inside its action view, and it also reflects the
        // diagnosis-tool flag.
        val helpBadge = menu.findItem(R.id.nav_help).actionView!!.findViewById<View>(R.id.helpMenuBadge)
        assertTrue(helpBadge.visibility == View.VISIBLE)
        // mapOf keeps insertion order, so the keys are listed in the order the menu is expected to
        // show them.
        val screens = mapOf(
            R.id.nav_app_config to AppConfigActivity::class.java,
            R.id.nav_advanced_search to AdvancedSearchActivity::class.java,
            R.id.nav_notifications to NotificationsListActivity::class.java,
            R.id.nav_help to HelpActivity::class.java,
            R.id.nav_about to AboutActivity::class.java,
            R.id.nav_my_account to MyAccountActivity::class.java,
            R.id.nav_migrate_devices to MigrateDevicesActivity::class.java
        )
        // Logged in: no log in entry; log out is the one more
        val visible = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
        // For example, seven screen entries plus log out gives eight visible items, in exactly
        // this order.
        assertEquals(screens.keys.toList() + R.id.nav_log_out, visible)
        screens.forEach { (id, screen) ->
            menu.performIdentifierAction(id, 0)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, next.component?.className)
            if (screen == AdvancedSearchActivity::class.java) {
                // From the menu no channel is chosen, so the search opens with an empty serial and
                // index -1.
                assertEquals(ChannelPair("", -1), next.getParcelableExtra<ChannelPair>("SELECTED_CHANNEL"))
            }
        }

        // Help cleared its badge when it opened; back on the dashboard neither badge shows
        DatabaseManager.shouldShowBadgeDiagnosisTool = false
        // Pausing and resuming drives onResume, where the assertions show both badges being
        // re-read from the flags.
        controller.pause().resume()
        assertFalse(helpBadge.visibility == View.VISIBLE)
        assertFalse(badge.visibility == View.VISIBLE)
    }

    @Test
    fun logInFromTheLocalModeBannerSignsInThenOnboards() {
        // installBrowser prepares the browser side of the sign-in flow, which finishBrowserSignIn
        // completes later.
        installBrowser()
        // One stored device while logged out gives local mode; this is what later makes
        // HAS_LOCAL_DEVICES true.
        AppDatabase().videoDevicesDao().upsert(VideoDeviceDTO(serial = "ABC123", data = VideoDeviceDataDTO(name = "Gate", connections = ConnectionsDTO())))
        val activity = dashboard()
        val menu = activity.findViewById<NavigationView>(R.id.navigation_top_menu).menu
        // Logged out: log in shows, while my account and log out are hidden.
        assertTrue(menu.findItem(R.id.nav_log_in).isVisible)
        assertFalse(menu.findItem(R.id.nav_my_account).isVisible || menu.findItem(R.id.nav_log_out).isVisible)

        // The banner's positive button starts sign-in as an activity for result.
        activity.findViewById<View>(R.id.banner).findViewById<View>(R.id.positiveButton).performClick()
        // peek leaves the intent in place, so the next line can still take it.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AuthorizationManagementActivity::class.java.name, started.component?.className)

        // The browser's part, as in the welcome's sign-in
        finishBrowserSignIn(activity, started)

        // After sign-in the dashboard opens onboarding, notes the local devices, keeps the session
        // and finishes itself.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingPelretraAccountActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("HAS_LOCAL_DEVICES", false))
        assertTrue(SessionHelper.checkIfIsLogged())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logOutFromTheSideMenuEndsTheSessionAndOpensWelcome() {
        logIn()
        val activity = dashboard()

        activity.findViewById<NavigationView>(R.id.navigation_top_menu).menu.performIdentifierAction(R.id.nav_log_out, 0)
        // Idling lets the LogoutDialog fragment attach before it is looked up.
        idle()
        dialog(activity, "LogoutDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Welcome is started after the logout work completes, so the test polls for it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(WelcomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(SessionHelper.checkIfIsLogged())
    }

    @Test
    fun syncConflictIsShownAndTheChoiceEndsThePendingSync() {
        logIn()
        // The same serial exists locally as "Local" and in the cloud as "Remote"; with
        // needsSyncChannels set, the dashboard's sync meets both and asks which to keep.
        AppDatabase().videoDevicesDao().upsert(VideoDeviceDTO(serial = "DEV1", data = VideoDeviceDataDTO(name = "Local", connections = ConnectionsDTO())))
        server.putFromElsewhere(CloudStandIn.DEVICES, JsonObject().apply {
            addProperty("serial_number", "DEV1")
            addProperty("type", "DVR")
            add("data", JsonObject().apply { addProperty("name", "Remote") })
        })
        SyncManager.updateSyncFlags(needsSyncChannels = true)

        val activity = dashboard()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("DataConflictDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("DataConflictDialog") as DialogFragment
        // Choosing the account's data should overwrite the local record and end the pending sync.
        dialog.dialog!!.findViewById<Button>(R.id.usePelretraAccountDataButton).performClick()

        // The dialog is gone only once the choice has been applied, so the checks that follow see
        // the result.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("DataConflictDialog") == null }
        assertFalse(SyncManager.isPendingSync)
        assertEquals("Remote", AppDatabase().videoDevicesDao().getVideoDeviceBySerial("DEV1")!!.data?.name)
    }

    @Test
    fun bannersShowByTheirRulesAndTheirButtonsAct() {
        // Local mode with few devices: both banners
        var activity = dashboard()
        val banner = activity.findViewById<View>(R.id.banner)
        val guardian = activity.findViewById<View>(R.id.guardianBanner)
        // Logged out with no devices, both banners show, and the e-mail copy row stays hidden
        // because there is no account.
        assertTrue(banner.isShown && guardian.isShown)
        assertFalse(guardian.findViewById<View>(R.id.copyEmailLayout).isShown)
        banner.findViewById<View>(R.id.negativeButton).performClick()
        assertFalse(banner.isShown)
        guardian.findViewById<View>(R.id.downloadTheAppButton).performClick()
        // The download button opens a link whose data holds the guardian app's package id.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().contains("br.com.pelretra.guardian"))
        guardian.findViewById<View>(R.id.notNowButton).performClick()
        assertFalse(guardian.isShown)

        // Logged in: no local-mode banner; the guardian banner copies the account's e-mail
        logIn()
        // Each phase builds a new dashboard because banner visibility is decided when the screen
        // is created.
        activity = dashboard()
        assertFalse(activity.findViewById<View>(R.id.banner).isShown)
        val copy = activity.findViewById<View>(R.id.copyEmailLayout)
        copy.performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val email = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The copied text is the assertion message, so a failure shows what landed on the
        // clipboard.
        assertTrue(email, email.contains("@"))

        // 22 devices: no guardian banner
        (1..22).forEach { VideoManager.addDevice(VideoDeviceModel(serial = "SN$it", type = VideoDeviceType.CAM, name = "Cam $it", mainIp = "10.0.0.$it")) }
        activity = dashboard()
        assertFalse(activity.findViewById<View>(R.id.guardianBanner).isShown)
    }

    @Test
    fun surveyShownOnResumeOpensItsPageWhenAnswered() {
        // Re-enables the survey that setUp suppressed, so the dashboard shows it on resume.
        DatabaseManager.updateSurveyCapabilities(survey = SurveyType.BUYING_CHANNEL, doNotShowMarked = false)
        val activity = dashboard()
        idle()

        // Answering the survey opens its page in the browser as an ACTION_VIEW on the configured
        // address.
        dialog(activity, SurveyDialog.TAG).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(AppConfiguration.USER_SURVEY, next.dataString)
    }
}
