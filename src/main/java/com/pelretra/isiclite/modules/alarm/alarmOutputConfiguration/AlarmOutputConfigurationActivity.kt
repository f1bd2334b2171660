/*
 * Screen for a local alarm output. The base class fills the form and the options menu, while this
 * subclass supplies the title, wires its view model's loading and finish signals, and saves
 * through that view model.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel

class AlarmOutputConfigurationActivity : OutputConfigurationBaseActivity<LocalAlarmOutputModel>() {

    private lateinit var viewModel: AlarmOutputConfigurationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.config_alarm_output)
        viewModel = ViewModelProvider(this)[AlarmOutputConfigurationViewModel::class.java]
        observe(viewModel.loadingLiveData, viewModel.finishLiveData)
    }

    override fun save() = viewModel.saveAlarmOutput(deviceId, output, this)

    companion object {
        // The cast picks the Parcelable overload of putExtra, since the model is Serializable too.
        // The base class reads it back with getParcelableExtra.
        fun newIntent(context: Context, alarmOutput: LocalAlarmOutputModel, deviceId: String?): Intent =
            Intent(context, AlarmOutputConfigurationActivity::class.java)
                .putExtra(OUTPUT, alarmOutput as Parcelable)
                .putExtra(DEVICE_ID, deviceId)
    }
}
