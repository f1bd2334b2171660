/*
 * Configures one multibox output, reusing the screen of OutputConfigurationBaseActivity and adding
 * the multibox index and a view model that saves. newIntent packs the output, the index and the
 * device id. onCreate reads the index back, titles the screen from it, and hands the view model's
 * loading and finish LiveData to the base class. save forwards the base class's deviceId and
 * output together with the index.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutputConfiguration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration.OutputConfigurationBaseActivity

class MultiboxOutputConfigurationActivity : OutputConfigurationBaseActivity<MultiboxOutputModel>() {

    private lateinit var viewModel: MultiboxOutputConfigurationViewModel
    private var multiboxIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the first multibox.
        multiboxIndex = intent.getIntExtra(MULTIBOX_INDEX, 0)
        // The index is zero-based, so index 0 is titled "Multibox 1".
        title = "Multibox ${multiboxIndex + 1}"
        viewModel = ViewModelProvider(this)[MultiboxOutputConfigurationViewModel::class.java]
        observe(viewModel.loadingLiveData, viewModel.finishLiveData)
    }

    override fun save() = viewModel.saveMultiboxOutput(deviceId, output, multiboxIndex, this)

    companion object {
        private const val MULTIBOX_INDEX = "multiboxIndex"

        fun newIntent(context: Context, output: MultiboxOutputModel, multiboxIndex: Int, deviceId: String?): Intent =
            Intent(context, MultiboxOutputConfigurationActivity::class.java)
                .putExtra(OUTPUT, output as Parcelable)
                .putExtra(MULTIBOX_INDEX, multiboxIndex)
                .putExtra(DEVICE_ID, deviceId)
    }
}
