/*
 * Shows a device's configuration menu as a vertical list and opens the matching settings screen
 * when an entry is tapped. The device id arrives as an Intent extra and is passed on under the
 * same "deviceId" key to whichever screen is started. The list starts from every EnumConfig entry
 * in declaration order, with the alarm-output entry dropped for some devices. The activity is the
 * ConfigListener that ConfigAdapter hands to each row, so row taps come back into onMenuPressed.
 */
package com.pelretra.isiclite.modules.config

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.databinding.ActivityConfigBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.EnumConfig.*
import com.pelretra.isiclite.modules.config.EnumConfig.Companion.allMenus
import com.pelretra.isiclite.modules.config.alarmconfig.AlarmConfigListActivity
import com.pelretra.isiclite.modules.config.configchannel.ConfigChannelActivity
import com.pelretra.isiclite.modules.config.datetime.DateTimeActivity
import com.pelretra.isiclite.modules.config.editvideodevicepassword.EditVideoDevicePasswordActivity
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity
import com.pelretra.isiclite.modules.config.webinterface.WebInterfaceActivity

class ConfigActivity : BaseActivity(), ConfigListener {

    private lateinit var binding: ActivityConfigBinding
    private lateinit var configAdapter: ConfigAdapter

    /**
     * Re-reads the extra on every access; when the extra is absent it is null, and that null is
     * forwarded as-is to the launched screens.
     */
    private val deviceId
        get() = intent.getStringExtra("deviceId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
    }

    private fun setupView() {
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarConfig)
        showBackButton()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Passing this activity makes it the listener for every row's clicks.
        configAdapter = ConfigAdapter(this)

        configAdapter.submitList(getMenuList())

        binding.configDeviceSubmenuList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = configAdapter
        }
    }

    private fun getMenuList(): List<EnumConfig> {
        // Copied into a mutable list because allMenus is read-only and the alarm entry may need
        // removing.
        val menuItemList = allMenus.toMutableList()

        // The entry is removed only when both flags are explicitly false; an unknown device or a
        // null flag keeps it. For example, hasLocalAlarm false with hasMultibox true keeps
        // CONFIG_ALARM_OUTPUT.
        val hasLocalAlarm = VideoManager.getDevice(deviceId)?.videoDevice?.hasLocalAlarm
        if (hasLocalAlarm == false) {
            val hasMultibox = VideoManager.getDevice(deviceId)?.videoDevice?.hasMultibox
            if (hasMultibox == false) {
                menuItemList.remove(CONFIG_ALARM_OUTPUT)
            }
        }

        return menuItemList
    }

    /**
     * Each branch starts its own screen and carries the same device id, so every sub-screen works
     * on the device this menu was opened for.
     */
    override fun onMenuPressed(config: EnumConfig) {
        when (config) {
            CONFIG_NOTIFICATIONS -> {
                val notificationsIntent = Intent(this, NotificationsActivity::class.java)
                notificationsIntent.putExtra("deviceId", deviceId)
                startActivity(notificationsIntent)
            }

            CONFIG_PASSWORD ->{
                val intent = Intent(this, EditVideoDevicePasswordActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                startActivity(intent)
            }

            CONFIG_CHANNEL -> {
                val intent = Intent(this, ConfigChannelActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                startActivity(intent)
            }

            CONFIG_DATE_TIME -> {
                val intent = Intent(this, DateTimeActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                startActivity(intent)
            }

            CONFIG_ALARM_OUTPUT -> {
                val intent = Intent(this, AlarmConfigListActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                startActivity(intent)
            }

            CONFIG_WEB_INTERFACE -> {
                val intent = Intent(this, WebInterfaceActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                startActivity(intent)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            // The toolbar back arrow acts like the system back button, and the call still falls
            // through to the superclass result.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
