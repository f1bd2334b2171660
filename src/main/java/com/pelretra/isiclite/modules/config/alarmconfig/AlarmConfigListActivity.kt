/*
 * Shows a device's local alarm outputs and multiboxes as an expandable list and opens the matching
 * output configuration screen when a row reports a press. The device id comes from the launching
 * intent in onCreate. The list is rebuilt from VideoManager on every onResume, so it reflects the
 * device's state each time the screen returns to the foreground. The activity is the adapter's
 * AlarmConfigListener.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration.AlarmOutputConfigurationActivity
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.multibox.multiboxOutputConfiguration.MultiboxOutputConfigurationActivity
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class AlarmConfigListActivity : BaseActivity(), AlarmConfigListener {

    var adapter: AlarmConfigListAdapter? = null

    var deviceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_config_list)

        // This may stay null; it is passed unchecked to VideoManager and to both configuration
        // screens.
        deviceId = intent.extras?.getString("deviceId")

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarAlarmConfigList))
        showBackButton()
        title = getString(R.string.alarm)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here rather than in onCreate means returning from a configuration screen
        // shows fresh data.
        setupView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setupView() {
        val alarmOutputConfigItems = mutableListOf<AlarmConfigItem>()

        // A missing device, video device or local alarm gives an empty list.
        val alarmOutputs = VideoManager.getDevice(deviceId)?.videoDevice?.localAlarm?.outputs ?: arrayListOf()
        // All local outputs go into a single item, so with zero outputs no alarm group is shown.
        if(alarmOutputs.isNotEmpty()) {
            alarmOutputConfigItems.add(
                AlarmConfigItem(
                    type = AlarmConfigItemType.LOCAL_ALARM,
                    alarmOutputs = alarmOutputs,
                    name = getString(R.string.alarm)
                )
            )
        }

        val multiboxes = VideoManager.getDevice(deviceId)?.videoDevice?.multiboxes ?: arrayListOf()
        // Each multibox becomes its own item; for example, outputs plus two multiboxes give three
        // groups.
        multiboxes.forEach {
            alarmOutputConfigItems.add(
                AlarmConfigItem(
                    type = AlarmConfigItemType.MULTIBOX,
                    multibox = it,
                    name = it.name
                )
            )
        }

        // Each item is wrapped in its own group, titled with its name and holding that item as its
        // only child. The adapter relies on this by reading the first item.
        val alarmOutputGroups: MutableList<ExpandableGroup<AlarmConfigItem>> = alarmOutputConfigItems.map {
            ExpandableGroup(
                it.name,
                listOf(it)
            )
        }.toMutableList()

        // A new adapter replaces the previous one on each resume, so any state held by the old
        // adapter is discarded.
        adapter = AlarmConfigListAdapter(
            groups = alarmOutputGroups,
            context = this,
            listener = this
        )

        findViewById<RecyclerView>(R.id.alarmConfigListRecyclerView).adapter = adapter
    }

    //region AlarmConfigListener
    override fun onAlarmOutputConfigPressed(alarmOutput: LocalAlarmOutputModel) {
        // Both screens are started with request code 0, so their results are not told apart here.
        startActivityForResult(
            AlarmOutputConfigurationActivity.newIntent(this, alarmOutput, deviceId),
            0
        )
    }

    override fun onMultiboxOutputConfigPressed(multiboxOutput: MultiboxOutputModel, multiboxIndex: Int) {
        startActivityForResult(
            MultiboxOutputConfigurationActivity.newIntent(this, multiboxOutput, multiboxIndex, deviceId),
            0
        )
    }

    //endregion
}
