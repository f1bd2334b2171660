/*
 * Shows a device's channels as a list and opens the encoder settings screen for a tapped channel.
 * onCreate reads deviceId from the intent, then starts the view model's channel load, builds the
 * list from the device's cached channels and subscribes to loading, error and channel updates, in
 * that order, so the adapter exists before any channel update arrives. A failed load shows an
 * error dialog whose confirmation finishes the screen, and each resume rebinds the current list.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.list

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityConfigChannelListBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class EncoderConfigListActivity : BaseActivity(), EncoderConfigListListener, MessageDialog.MessageDialogListener {
    private lateinit var binding: ActivityConfigChannelListBinding
    private lateinit var viewModel: EncoderConfigListViewModel
    private lateinit var channelsAdapter: EncoderConfigListAdapter
    /**
     * Replaced by the view model's result only when that result is non-empty, so an empty reply
     * keeps the cached channels.
     */
    private var channelsList: ArrayList<ChannelModel> = ArrayList()
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or key yields an empty id, which is passed on as is to both the view
        // model and the adapter.
        deviceId = intent.extras?.getString("deviceId", "") ?: ""

        binding = ActivityConfigChannelListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViewModel()
        setupView()
        registerObservers()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(EncoderConfigListViewModel::class.java)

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
        updateRecyclerView()
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Falls back to an empty list when the device or its channels are not available.
        channelsList = VideoManager.getDevice(deviceId)?.videoDevice?.channels ?: ArrayList()

        // The id is set before any list is submitted, because the view holder binds nothing while
        // it is null.
        channelsAdapter = EncoderConfigListAdapter(this).apply {
            this.deviceId = this@EncoderConfigListActivity.deviceId
        }

        binding.channelsList.apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = channelsAdapter
        }
    }

    private fun updateRecyclerView() {
        // ListAdapter ignores a submit of the same list instance it already holds, so the full
        // refresh below makes every row rebind, rereading names and snapshots.
        channelsAdapter.submitList(channelsList)
        channelsAdapter.notifyDataSetChanged()
    }

    private fun registerObservers() {
        // Only true shows the error, and the dialog is built with a finish flag of true that comes
        // back through onMessageDialogConfirmed.
        viewModel.errorLiveData.observe(this) {
            if (it) {
                showErrorDialog(getString(R.string.get_channels_info_error), true)
            }
        }

        viewModel.channelsLiveData.observe(this) {
            if (it.isNotEmpty()) {
                this.channelsList = it
                updateRecyclerView()
            }
        }

        viewModel.loadingLiveData.observe(this) {
            if (it) showLoadingDialog() else dismissLoadingDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // let turns the Unit of onBackPressed into true, marking the event as handled.
            android.R.id.home -> onBackPressed().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onChannelClicked(channelIndex: Long) {
        val intent = Intent(this, EncoderConfigActivity::class.java)

        intent.apply {
            putExtra("deviceId", deviceId)
            putExtra("channelIndex", channelIndex)
        }
        startActivity(intent)
    }

    private fun showErrorDialog(error: String, shouldFinishActivity: Boolean) {
        val messageDialog = MessageDialog.newInstance(R.string.error, error, shouldFinishActivity)
        showDialogFragment(messageDialog, "MessageDialog")
    }

    /**
     * Receives the flag given to the dialog, and for the channel error that flag is true, so
     * confirming closes the screen.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) finish()
    }
}
