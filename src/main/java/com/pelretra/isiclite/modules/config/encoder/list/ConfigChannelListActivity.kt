/*
 * Lists a video device's channels and opens the encoder settings screen for the tapped one. The
 * device id comes from the intent, and the list is first filled from the channels VideoManager
 * already holds. Meanwhile the view model refreshes the channel names, and its LiveData fields
 * drive the list, a loading dialog and an error dialog. Confirming the error dialog finishes the
 * activity. The view model and views must exist before registerObservers, and onResume resubmits
 * whatever list is current.
 */
package com.pelretra.isiclite.modules.config.encoder.list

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
import com.pelretra.isiclite.modules.config.encoder.EncoderConfigActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class ConfigChannelListActivity : BaseActivity(), ConfigChannelListListener,
    MessageDialog.MessageDialogListener {

    private lateinit var binding: ActivityConfigChannelListBinding
    private lateinit var viewModel: ConfigChannelListViewModel
    private lateinit var channelsAdapter: ConfigChannelListAdapter

    private var channelsList = ArrayList<ChannelModel>()
    /**
     * Stays empty when the intent has no extras or no "deviceId" string, and that empty id is
     * still passed on to the view model and VideoManager.
     */
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            deviceId = it.getString("deviceId").orEmpty()
        }

        binding = ActivityConfigChannelListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViewModel()
        setupView()
        registerObservers()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(ConfigChannelListViewModel::class.java)
        // Starts the channel-name refresh before observers exist; LiveData hands the latest value
        // to an observer when it becomes active, so a result set early is not lost.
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
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val deviceManager = VideoManager.getDevice(deviceId)

        // A missing device or video device yields an empty list rather than null, so
        // updateRecyclerView always has something to submit.
        channelsList = deviceManager?.videoDevice?.channels ?: arrayListOf()

        channelsAdapter = ConfigChannelListAdapter(this).apply {
            setDeviceId(deviceId)
        }

        binding.channelsList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = channelsAdapter
        }
    }

    private fun updateRecyclerView() {
        channelsAdapter.submitList(channelsList)
        // Forces a full rebind so every row re-reads its name and cached snapshot, even when the
        // same list object is submitted again, as on each onResume.
        channelsAdapter.notifyDataSetChanged()
    }

    private fun registerObservers() {
        viewModel.errorLiveData.observe(this) {
            if (it) {
                val error = getString(R.string.get_channels_name_error)
                // Passing true makes onMessageDialogConfirmed finish the screen, because a channel
                // list that failed to load cannot be configured.
                showErrorDialog(error, true)
            }
        }

        viewModel.channelsLiveData.observe(this) { channels ->
            if (channels.isNotEmpty()) {
                // Only a non-empty result replaces the list, so an empty refresh keeps the
                // channels taken from VideoManager.
                channelsList = channels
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
        return when (item.itemId) {
            android.R.id.home -> {
                // Makes the toolbar's up arrow act exactly like the system back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onChannelClicked(channelIndex: Long) {
        // The index is sent as a Long, together with the same device id this screen was opened
        // with.
        val intent = Intent(this, EncoderConfigActivity::class.java).apply {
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
     * The flag is the shouldFinishActivity value given to MessageDialog.newInstance in
     * showErrorDialog.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) finish()
    }
}
