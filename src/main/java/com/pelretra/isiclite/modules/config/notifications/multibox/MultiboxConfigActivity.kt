/*
 * Shows one expandable group per multibox of the device, each with a single child row that holds
 * that multibox and lists its inputs. The input adapter reports switch changes by multibox and
 * input index, and this screen finds the matching input, updates it and saves.
 */
package com.pelretra.isiclite.modules.config.notifications.multibox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.config.notifications.NotificationConfigBaseActivity
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * Push switch per multibox input: one expandable group per multibox, whose single child row lists
 * its inputs.
 */
class MultiboxConfigActivity : NotificationConfigBaseActivity(), MultiboxConfigListener {

    /**
     * Kept so that the callback can look up inputs by index. It is the model's own list, so
     * changes reach what save sends.
     */
    private var multiboxes: List<MultiboxModel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.multibox_alarm)
    }

    override fun showDevice(model: VideoDeviceModel) {
        multiboxes = model.multiboxes
        // Each group is titled with the multibox name, and its only child is the multibox itself.
        val groups: MutableList<ExpandableGroup<MultiboxModel>> =
            multiboxes.map { ExpandableGroup(it.name, listOf(it)) }.toMutableList()
        binding.camerasListRecyclerView.adapter = SelectMultiboxInputListAdapter(this, groups, this)
    }

    override fun onNotificationMultiboxConfigChanged(multiboxIndex: Int, inputIndex: Int, isChecked: Boolean) {
        // An index pair that matches no multibox or input is ignored.
        val input = multiboxes.find { it.index == multiboxIndex }?.inputs?.find { it.index == inputIndex } ?: return
        // A rebound row reports the state it restores; only a real change is saved.
        if (input.notificationEnabled == isChecked) return
        input.notificationEnabled = isChecked
        save()
    }

    companion object {
        fun newConfigIntent(context: Context, deviceId: String): Intent =
            Intent(context, MultiboxConfigActivity::class.java).putExtra(DEVICE_ID, deviceId)
    }
}
