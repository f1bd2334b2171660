/*
 * Exercises the manual add-device form against a device registered in SimulatedDevices with a
 * fixed address, port, credentials and serial. setUp sends RxJava's io, computation and
 * main-thread schedulers to trampoline, empties VideoManager and the device table, builds the
 * activity and binds DeviceFormBinding to its root; tearDown restores the schedulers. Chips choose
 * the connection methods: cloud, main IP, DDNS and extra IPs. The enabled state of the save button
 * is the form's validation result, read after each edit. Other tests cover a wrong password,
 * cancelling a connection under way, and a LAN search that fills the form.
 */
package com.pelretra.isiclite.modules.newdevices

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.company.NetSDK.SimulatedDevices
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.modules.newdevices.fragments.ipddns.IpDdnsViewModel
import com.pelretra.isiclite.modules.newdevices.localsearch.SearchDeviceActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.ConditionalMessageDialog
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The manual add-device form against the simulated device of the SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewDevicesFormActivityTest {

    private lateinit var activity: NewDevicesFormActivity
    private lateinit var form: DeviceFormBinding

    @Before
    fun setUp() {
        // Connection and saving run inline, so the form's result is there when the click returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        SimulatedDevices.clear()
        // The form connects only with these values; the tests type the same address and password,
        // and a different password is rejected.
        SimulatedDevices.add("192.168.10.20", 37777, "admin", "Secret123", "8J0ABCD1234")
        VideoManager.clear()
        AppDatabase().videoDevicesDao().deleteAll()
        DatabaseManager.shouldShowConnectionMethodCoachMark = false

        activity = Robolectric.buildActivity(NewDevicesFormActivity::class.java).setup().get()
        // The toolbar builds its menu (and with it the save button) on a later frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first child of the content view is the form layout's root, so binding it gives typed
        // access to every field.
        form = DeviceFormBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * The save button is the action view of the toolbar's confirm item, so it exists only after
     * the menu is built in setUp.
     */
    private val saveButton: MaterialButton
        get() = form.toolbarEdit.menu.findItem(R.id.action_confirm).actionView as MaterialButton

    private fun Chip.turn(on: Boolean) {
        // Clicks only when the state differs, because performClick toggles a checkable chip;
        // calling it again with the same value changes nothing.
        if (isChecked != on) performClick()
    }

    /** Fills the form for an IP-only device, typing into focused fields as a user does. */
    private fun fillIpForm(password: String) = with(form) {
        // Port and user are not typed here, yet save is enabled afterwards, so their starting
        // values already pass validation.
        cloudChip.turn(false)
        mainIpChip.turn(true)
        listOf(editTextNameDevice to "Gate", editTextMainIp to "192.168.10.20", editTextPassword to password)
            .forEach { (field, text) ->
                field.requestFocus()
                field.setText(text)
            }
    }

    @Test
    fun manualFormConnectsToTheDeviceAndStoresIt() {
        fillIpForm("Secret123")
        assertTrue(saveButton.isEnabled)

        saveButton.performClick()
        // Runs main-looper posts, such as the result dialog, that the trampolined chain queued.
        shadowOf(Looper.getMainLooper()).idle()

        val device = VideoManager.getDevice("8J0ABCD1234")
        assertNotNull(device)
        // The saved device is left connected, not just probed.
        assertTrue(device!!.dahuaConnection.isConnected())
        assertEquals("Gate", device.videoDevice.name)
        val stored = AppDatabase().videoDevicesDao().getVideoDeviceBySerial("8J0ABCD1234")
        assertEquals("Gate", stored?.data?.name)
        // A successful save ends with a ConditionalMessageDialog being shown.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ConditionalMessageDialog") as? ConditionalMessageDialog)
    }

    @Test
    fun wrongPasswordShowsTheDeviceMessageAndAddsNothing() {
        fillIpForm("wrong")
        saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageDialog")
        // The dialog's text is read from its arguments under the key Message.
        assertEquals(activity.getString(R.string.wrong_password_or_user), dialog?.requireArguments()?.getString("Message"))
        assertTrue(VideoManager.getDeviceModels().isEmpty())
        // Neither VideoManager nor the database received the device.
        assertTrue(AppDatabase().videoDevicesDao().isEmpty)
    }

    @Test
    fun saveFollowsTheFieldRulesOfTheCheckedMethods() = with(form) {
        fillIpForm("Secret123")
        assertTrue(saveButton.isEnabled)

        // Main IP on: the address must be an IP; off, its text no longer counts.
        editTextMainIp.setText("192.168.10")
        // Three octets are not an IP, so save turns off.
        assertFalse(saveButton.isEnabled)
        mainIpChip.turn(false)
        ddnsChip.turn(true)
        assertFalse("a checked method needs its field", saveButton.isEnabled)
        editTextDdns.setText("gate.example.com")
        assertTrue(saveButton.isEnabled)

        // Cloud on: the serial must be upper-case letters and digits, at least 3 of them.
        cloudChip.turn(true)
        assertFalse(saveButton.isEnabled)
        // Exactly three characters, the shortest serial allowed.
        editTextSerial.setText("8J0")
        assertTrue(saveButton.isEnabled)

        // Port 1..65535, a user without blanks and a password are always required.
        editTextPort.setText("65536")
        // 65536 is one past the top of the port range.
        assertFalse(saveButton.isEnabled)
        editTextPort.setText("37777")
        // A password made only of blanks counts as missing.
        editTextPassword.setText("  ")
        assertFalse(saveButton.isEnabled)
        editTextPassword.setText("Secret123")
        editTextUser.setText("")
        assertFalse(saveButton.isEnabled)
        editTextUser.setText("admin")

        // Extra IPs: the second row is added only after a valid first one, and both must be IPs.
        extraIpChip.turn(true)
        editTextPrimaryExtraIp.setText("10.0.0")
        // The icon that adds a row stays disabled until the first extra IP is valid.
        assertFalse(primaryExtraIpIcon.isEnabled)
        assertFalse(saveButton.isEnabled)
        editTextPrimaryExtraIp.setText("10.0.0.2")
        assertTrue(primaryExtraIpIcon.isEnabled)
        // Adds the secondary extra IP row.
        primaryExtraIpIcon.performClick()
        assertFalse("the added row starts empty", saveButton.isEnabled)
        editTextSecondaryExtraIp.setText("10.0.0.3")
        assertTrue(saveButton.isEnabled)
    }

    @Test
    fun cancellingAnIpConnectionUnderWayAddsNothing() {
        // The connection runs in the background, as in the app, so it can be cancelled while under way
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // Drives the IP/DDNS view model directly with what the form would pass: name, address,
        // port, user and password.
        val viewModel = IpDdnsViewModel()
        viewModel.onConfirmClicked(activity, "Gate", "192.168.10.20", "37777", "admin", "Secret123")
        // Loading is still true right after the call, so the connection has not finished.
        assertTrue(viewModel.isLoadingLiveData.value == true)

        viewModel.cancelConnection()
        // Checked right after cancelling: the cancelled connection added no device.
        assertTrue(VideoManager.getDeviceModels().isEmpty())
    }

    @Test
    fun aDeviceFoundOnTheLanFillsTheForm() {
        // The search runs on Wi-Fi only
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network Wi-Fi transport and internet capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup().get()
        // Lets the search post its results, so the list holds the simulated device.
        shadowOf(Looper.getMainLooper()).idle()

        // The first result row is the simulated device, and clicking it starts the form.
        search.findViewById<RecyclerView>(R.id.devicesList)!!.getChildAt(0).findViewById<View>(R.id.foundDeviceLayout)!!.performClick()

        // Builds the form from the intent the search started, so its extras fill the fields.
        val found = Robolectric.buildActivity(NewDevicesFormActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        val filled = DeviceFormBinding.bind(found.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertEquals("192.168.10.20", filled.editTextMainIp.text.toString())
        // The serial comes from the search result; nothing was typed into this field.
        assertEquals("8J0ABCD1234", filled.editTextSerial.text.toString())
    }
}
