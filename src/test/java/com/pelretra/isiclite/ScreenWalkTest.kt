/*
 * Walks the app as a user would, from the launcher through the code login to the signed-in
 * dashboard, opening each screen from the intent the previous one started and touching controls
 * only at their middle with real touch events. Every screen and dialog reached goes through check,
 * which records layout faults instead of failing, so one run lists them all. A touch that can't
 * reach its control fails at once, since the walk can't go on. Shared state is the test cloud
 * server, the app's database and user, and Robolectric's lists of started activities, which next
 * drains as it goes.
 */
package com.pelretra.isiclite

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.User
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.dialogs.survey.SurveyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A user's walk from the launcher on a phone of 360 by 740 dp, by touches at the middle of each control,
 * through the screens within three touches of the start. Each screen's controls that the code uses must
 * have a size, lie on the screen (or in a list or scroll of it) and take the touch at their middle.
 * With -Dwalk.pictures=DIR each screen is also saved as a picture there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Layout faults from every checked screen, each as "screen: control and problem", compared
     * with an empty list at the end.
     */
    private val faults = mutableListOf<String>()

    @Test
    fun everyControlOnTheWayFromTheStartShowsAndTakesItsTouch() {
        // Puts shared state back to a fresh install: the server, the app's user and saved devices,
        // and the static splash flag, which keeps its value between tests in one run.
        TestCloud.server.reset()
        DatabaseManager.init(app)
        UserManager.appUser = User()
        AppDatabase().videoDevicesDao().deleteAll()
        AppConfiguration.STARTED_FROM_SPLASH = false
        // As RootActivityTest: activities that AppCompat still holds from earlier tests are let go
        // before the start sets the night mode.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
        // The buying-channel survey is marked as not to be shown before any screen starts.
        DatabaseManager.updateSurveyCapabilities(survey = SurveyType.BUYING_CHANNEL, doNotShowMarked = true)
        // The account must exist on the server before the code screen sends to it and before
        // codeLogin.
        TestCloud.server.addAccount("someone@example.com")

        // A fresh install: welcome, the other ways to log in, the code login
        val welcome = launch() as WelcomeActivity
        tap(welcome, R.id.otherMethodsButton)
        // The selector is a DialogFragment, so its controls live in the dialog's own window, not
        // the activity's.
        val selector = dialog(welcome, "LoginSelectorDialog")
        tap(selector, R.id.loginOtpBtn)
        val otp = next(welcome)
        otp.findViewById<TextView>(R.id.editTextEmail).text = "someone@example.com"
        tap(otp, R.id.sendBtn)
        // The login button appears only after the server's answer to the send has come back
        // through the main looper.
        waitUntil { otp.findViewById<View>(R.id.loginBtn)?.isShown == true }
        check(otp.window.decorView, "OtpLoginActivity code")

        // Signed in with a device: the dashboard and what its controls open
        codeLogin("someone@example.com")
        val device = SimulatedDeviceFixture()
        val dashboard = launch() as DashboardActivity
        waitUntil { dashboard.findViewById<View>(R.id.thumbnailVideoView)?.isShown == true }
        check(dashboard.window.decorView, "DashboardActivity")
        tap(dashboard, R.id.fab)
        val addDevice = dialog(dashboard, "AddDevicesBottomSheet")
        tap(addDevice, R.id.manualButton)
        next(dashboard)
        // Opens the device's popup menu, touches the entry with the given string in the popup's
        // own window and opens the screen it starts.
        val deviceMenu = { entry: Int ->
            tap(dashboard, R.id.popupButton)
            tapText(topWindow(), app.getString(entry))
            next(dashboard)
        }
        val config = deviceMenu(R.string.configurations)
        tapText(config.window.decorView, app.getString(R.string.date_time))
        next(config)
        val info = deviceMenu(R.string.menu_information)
        tap(info, R.id.layoutAboutDevice)
        next(info)
        deviceMenu(R.string.menu_edit_device)
        tap(dashboard, R.id.thumbnailVideoView)
        next(dashboard)
        tap(dashboard, R.id.burger_menu)
        // The drawer slides in as the phone draws its frames
        val frame = Bitmap.createBitmap(360, 740, Bitmap.Config.ARGB_8888)
        // isDrawerOpen turns true only once the drawer has settled fully open, so the loop keeps
        // drawing frames until then.
        waitUntil {
            dashboard.window.decorView.draw(Canvas(frame))
            dashboard.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)
        }
        tapText(dashboard.window.decorView, app.getString(R.string.configurations))
        val settings = next(dashboard)
        tap(settings, R.id.appThemeLayout)
        next(settings)
        // The device fixture is closed only after the last screen that uses it.
        device.close()
        // Faults that check found on every screen fail here together.
        assertEquals("at 360x740 dp", emptyList<String>(), faults)
    }

    /**
     * Lets real time pass as well as looper time: each round runs up to 100 ms of main-looper
     * work, then sleeps 10 ms so background threads can post their results.
     */
    private fun idle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The launcher's start: the splash, then the screen it leads to. */
    private fun launch(): Activity {
        // The same path as AppStart: the manifest's launcher, its splash made visible once its
        // animation has loaded, then up to 15 s for it to start the next screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val root = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
            .setup().get()
        val splash = root.findViewById<LottieAnimationView>(R.id.splashAnimation)
        waitUntil { splash.composition != null }
        splash.onVisibilityAggregated(true)
        waitUntil(15_000) { shadowOf(app).peekNextStartedActivity() != null }
        return next(root)
    }

    /** Opens the screen that [from] started last, as the phone would, and checks it. */
    private fun next(from: Activity): Activity {
        // Takes the intent the activity recorded, else the one the application recorded; when
        // neither holds one, the walk stops with an exception.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        // Emptied so that a later launch's peek doesn't find an intent that was already used.
        shadowOf(app).clearNextStartedActivities()
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()
        // Gives the new screen 1.5 s of real and looper time for its loads before it is checked.
        idle(1500)
        check(activity.window.decorView, activity.javaClass.simpleName)
        return activity
    }

    private fun dialog(activity: FragmentActivity, tag: String): View {
        idle()
        // The dialog must be shown under that tag by now; otherwise the cast or a !! stops the
        // test.
        val root = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
        check(root, tag)
        return root
    }

    /** The window shown last, such as a popup menu's. */
    private fun topWindow(): View {
        // WindowManagerGlobal keeps the root of every added window in mViews in the order they
        // were added, so the last one is the newest window, such as the popup the device menu
        // opens.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.last() as View
    }

    private fun tap(activity: Activity, id: Int) = tap(activity.window.decorView, id)

    /**
     * The !! stops the test when the id isn't in that window.
     */
    private fun tap(root: View, id: Int) = touch(root, root.findViewById(id)!!)

    private fun tapText(root: View, text: String) {
        // Depth first, children in order, it finds the first shown TextView whose whole text
        // equals the given one; partial matches don't count.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        touch(root, find(root)!!)
    }

    /** A finger's down and up at the middle of [view], which must be the control that takes it. */
    private fun touch(root: View, view: View) {
        val rect = Rect()
        // The view must be shown and have a visible rectangle; the touch goes at that rectangle's
        // exact middle in the root's coordinates.
        assertTrue("${name(view)} is not on the screen", view.isShown && view.getGlobalVisibleRect(rect))
        val x = rect.exactCenterX()
        val y = rect.exactCenterY()
        val target = touchTarget(root, x.toInt(), y.toInt())
        // The control may be the target itself, hold it or lie inside it, as when a clickable row
        // contains the touched text.
        assertTrue("a touch on ${name(view)} reaches ${target?.let(::name)}", target != null && related(target, view))
        val time = SystemClock.uptimeMillis()
        // Down and up at one point, 50 ms apart, are sent through the window's root so every
        // ViewGroup on the way can intercept them; then the looper runs what the click posted.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** The view that a touch at (x, y) goes to: the topmost clickable one there, as ViewGroup dispatches it. */
    private fun touchTarget(view: View, x: Int, y: Int): View? {
        val rect = Rect()
        // A view that isn't visible, isn't on the screen or isn't under the point takes nothing.
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return null
        if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex()
                .sortedWith(compareBy({ it.value.z }, { it.index })).map { it.value }
            for (child in children.reversed()) touchTarget(child, x, y)?.let { return it }
        }
        // No child took the point, so this view takes it if it clicks or long-clicks; a plain
        // layout returns null and leaves the point to its parent.
        return if (view.isClickable || view.isLongClickable) view else null
    }

    private fun related(a: View, b: View): Boolean {
        // True when top is v or one of v's ancestors; the walk ends at the first parent that isn't
        // a View, the window's ViewRootImpl.
        fun under(v: View, top: View): Boolean {
            var p: Any? = v
            while (p is View) { if (p === top) return true; p = p.parent }
            return false
        }
        // Either order counts, so a clickable parent of the control or a clickable child of it is
        // accepted.
        return under(a, b) || under(b, a)
    }

    private fun inScroll(view: View): Boolean {
        var p = view.parent
        while (p is View) {
            // Only a parent that can still scroll one way or another counts; inside a list whose
            // content fits, children are judged as on the screen.
            if (p.canScrollVertically(1) || p.canScrollVertically(-1) || p.canScrollHorizontally(1) || p.canScrollHorizontally(-1)) return true
            p = p.parent
        }
        return false
    }

    /**
     * Messages use the id's entry name from the resources, or the class name when there is no id
     * or the lookup throws.
     */
    private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)

    /** Every shown control and text of the app's layouts has a size, lies on the screen and takes its touch. */
    private fun check(root: View, screen: String) {
        // Pictures are named after the screen or dialog tag, so a screen checked twice, like the
        // dashboard, overwrites its picture.
        System.getProperty("walk.pictures")?.let { dir ->
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        fun visit(view: View) {
            // A hidden view is skipped with everything under it.
            if (view.visibility != View.VISIBLE) return
            val control = view.isClickable || view is TextView
            // Only views with an id from the app's own resources, whose top byte is 0x7f, are
            // judged; framework and unnamed views are walked through but not judged.
            if (control && view.id != View.NO_ID && view.id ushr 24 == 0x7f) {
                val rect = Rect()
                val shown = view.getGlobalVisibleRect(rect)
                val whole = view.width * view.height
                // At most one fault per view: the first case that holds, in this order.
                when {
                    whole == 0 -> faults += "$screen: ${name(view)} is ${view.width}x${view.height} px"
                    // Outside a scroll at least 90% of the view must show. Example: a 200 by 50 px
                    // button has 10000 px and needs 9000 visible, so with only 44 of its rows
                    // showing (8800 px) it fails.
                    !inScroll(view) && (!shown || rect.width() * rect.height() < whole * 0.9) -> faults += "$screen: ${name(view)} is off the screen"
                    // Touched as in touchTarget at the integer middle of the visible part; a null
                    // target and an unrelated one both count as a fault.
                    view.isClickable && shown && touchTarget(root, rect.centerX(), rect.centerY())?.let { related(it, view) } != true ->
                        faults += "$screen: ${name(view)} does not take a touch at its middle"
                }
            }
            // Children are visited after their parent's own checks, in child order.
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(root)
    }
}
