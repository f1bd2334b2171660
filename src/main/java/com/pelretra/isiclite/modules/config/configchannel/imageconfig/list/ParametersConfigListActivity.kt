/*
 * Shows the channels of one video device as a list and opens the image parameter screen for the
 * channel that is tapped. The device id comes from the starting intent and goes to both the view
 * model, which connects the channels, and the adapter. The channel list is read once from the
 * device and resubmitted on resume and whenever the view model reports success. Loading and error
 * values drive dialogs, and confirming an error dialog closes the screen.
 */
package com.pelretra.isiclite.modules.config.configchannel.imageconfig.list

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityConfigChannelListBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.configchannel.imageconfig.ParametersConfigActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class ParametersConfigListActivity : BaseActivity(), ParametersConfigListListener,
    MessageDialog.MessageDialogListener {

    private var deviceId: String = ""

    private lateinit var channelsList: ArrayList<ChannelModel>
    private lateinit var binding: ActivityConfigChannelListBinding
    private lateinit var channelsAdapter: ParametersConfigListAdapter

    private lateinit var viewModel: ParametersConfigListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing, the id falls back to an empty string, and the device lookup
        // and the view model receive it as is.
        deviceId = intent.extras?.getString("deviceId") ?: ""

        binding = ActivityConfigChannelListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model starts connecting here, before any observer exists. LiveData gives each
        // observer the latest value once the activity is started, so the loading state set now
        // still reaches it.
        setupViewModel()

        setupView()
        registerObservers()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[ParametersConfigListViewModel::class.java]
        viewModel.onCreate(deviceId)
    }

    private fun setupView() {
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarChannelsList)
        showBackButton()
    }

    override fun onResume() {
        super.onResume()
        // This runs every time the screen comes back, so the list is redrawn after the parameter
        // screen closes.
        updateRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val videoManager = VideoManager.getDevice(deviceId)
        // The list reference is taken only once, and later updates resubmit this same object. If
        // no device is found, the list is empty.
        channelsList = videoManager?.videoDevice?.channels ?: ArrayList()

        channelsAdapter = ParametersConfigListAdapter(this)
        channelsAdapter.deviceId = deviceId

        binding.channelsList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = channelsAdapter
        }

    }

    private fun updateRecyclerView() {
        channelsAdapter.submitList(channelsList)
        // ListAdapter ignores a submission of the same list instance, so this call forces every
        // row to rebind.
        channelsAdapter.notifyDataSetChanged()
    }

    private fun registerObservers() {
        viewModel.errorLiveData.observe(this) {
            // The true flag makes confirming the dialog close the activity through
            // onMessageDialogConfirmed.
            showErrorDialog(it, true)
        }

        viewModel.successLiveData.observe(this) {
            if (it) {
                updateRecyclerView()
            }
        }

        viewModel.loadingLiveData.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onChannelClicked(channelIndex: Long) {
        Intent(this, ParametersConfigActivity::class.java).apply {
            putExtra("deviceId", deviceId)
            // The index is put as a Long, so the receiving screen must read it as a Long.
            putExtra("channelIndex", channelIndex)
        }.also {
            startActivity(it)
        }
    }

    private fun showErrorDialog(error: String, finishActivity: Boolean) {
        MessageDialog.newInstance(R.string.error, error, finishActivity).also {
            showDialogFragment(it, "MessageDialog")
        }
    }

    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
        }
    }
}
