/*
 * Drives the encoder settings screen for one channel of one video device, identified by the
 * deviceId and channelIndex intent extras. onCreate reads the extras, starts the encoder fetch on
 * EncoderConfigViewModel and observes its LiveData, and the first successful load fills the
 * channel-name row and the two stream tabs. Each row callback reads the main or extra stream caps
 * and current values from viewModel.channelEncoderConfig and opens a dialog. The dialog's save
 * callback sends an analytics event and passes the choice to the view model. A successful write
 * makes the screen fetch the encoder again, so every change rebuilds the view from fresh device
 * data.
 */
package com.pelretra.isiclite.modules.config.encoder

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityEncoderConfigBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.encoder.dialogs.BitrateDialog
import com.pelretra.isiclite.modules.config.encoder.dialogs.BitrateQualityDialog
import com.pelretra.isiclite.modules.config.encoder.dialogs.ChannelNameDialog
import com.pelretra.isiclite.modules.config.encoder.dialogs.CompressionDialog
import com.pelretra.isiclite.modules.config.encoder.dialogs.FrameRateDialog
import com.pelretra.isiclite.modules.config.encoder.dialogs.ResolutionDialog
import com.pelretra.isiclite.modules.config.encoder.dialogs.VideoStateDialog
import com.pelretra.isiclite.modules.config.encoder.fragments.ExtraStreamFragment
import com.pelretra.isiclite.modules.config.encoder.fragments.MainStreamFragment
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class EncoderConfigActivity : BaseActivity(), EncoderListener,
    DontShowAgainDialog.DontShowAgainDialogListener,
    MessageDialog.MessageDialogListener {

    private lateinit var binding: ActivityEncoderConfigBinding

    private lateinit var viewModel: EncoderConfigViewModel

    /**
     * Stays empty when the intent carries no deviceId extra.
     */
    private var deviceId: String = ""

    /**
     * Zero-based channel position; -1 marks a missing extra.
     */
    private var channelIndex: Long = -1L

    /**
     * Set from the device's channel list at start and replaced whenever channelNameLiveData emits,
     * so the rename dialog always opens with the latest name.
     */
    private var channelName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEncoderConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extras and the channel name are read before setupToolbar, because the toolbar title
        // depends on channelName.
        deviceId = intent.getStringExtra("deviceId").orEmpty()
        channelIndex = intent.getLongExtra("channelIndex", -1L)
        // The trailing orEmpty applies to the whole safe-call chain, so a missing device, video
        // device, channel list or name gives "" rather than null.
        channelName = VideoManager
            .getDevice(deviceId)
            ?.videoDevice
            ?.channels
            ?.get(channelIndex.toInt())
            ?.name.orEmpty()

        setupToolbar()
        setupViewModel()
        registerObservers()
    }

    /**
     * Home (the toolbar back arrow) goes through onBackPressed, but the item is still passed on to
     * the superclass afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs only from the encoder-success observer, so the channel-name row becomes visible and
     * clickable once configuration data exists.
     */
    private fun setupView(channelName: String?) {

        binding.layoutChannelName.isVisible = true

        binding.textViewChannelName.text = channelName

        binding.layoutChannelName.setOnClickListener {
            onChannelNameClicked()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarEncoderConfig)
        showBackButton()

        // The title is replaced only when a name is known; the index is shown one-based, so
        // channelIndex 0 is formatted as 1.
        if (channelName.isNullOrBlank().not()) {
            title = getString(R.string.channel_index, channelIndex + 1)
        }
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, so it outlives configuration changes; the
        // fetch still runs again on every onCreate.
        viewModel = ViewModelProvider(this).get(EncoderConfigViewModel::class.java)
        viewModel.getChannelEncoder(deviceId, channelIndex)
    }

    /**
     * Observers are registered after the fetch has started, which is harmless because LiveData
     * hands its latest value to a new observer.
     */
    private fun registerObservers() {

        viewModel.loadingLiveData.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // Fires on the first load and on every reload after a save, so the view, the pager adapter
        // and the warning check run again each time.
        viewModel.getEncoderSuccessLiveData.observe(this) {
            if (it) {
                setupView(channelName)
                setupAdapter()
                // The warning is skipped once the user has ticked "don't show again" (see
                // onDontShowAgainDialogConfirmed).
                if (DatabaseManager.shouldShowEncoderConfigWarningDialog) {
                    showWarningDialog()
                }
            }
        }

        viewModel.channelNameLiveData.observe(this) {
            channelName = it
            binding.textViewChannelName.text = channelName
        }

        viewModel.successLiveData.observe(this) {
            if (it) {
                showConfigSuccessDialog()
            }
        }

        // The last argument decides whether confirming the dialog closes the screen. A blank
        // message is a failed load and is shown with a fixed text that closes the screen. The
        // set-encoder, permission and connection errors keep the screen open so the user can
        // retry. Any other message also closes it.
        viewModel.errorMessageLiveData.observe(this) {
            if(it.isNullOrBlank()) {
                showConfigErrorDialog(getString(R.string.get_channels_name_error), true)
            } else if(it == getString(R.string.set_encoder_config_error)) {
                showConfigErrorDialog(it, false)
            } else if(it == getString(R.string.error_talk_rightless)) {
                showConfigErrorDialog(it, false)
            } else if(it == getString(R.string.connection_failure)) {
                showConfigErrorDialog(it, false)
            } else {
                showConfigErrorDialog(it, true)
            }
        }

        // A successful write is followed by a fresh fetch, so the tabs show what the device now
        // reports rather than what was sent.
        viewModel.encoderConfigSuccessLiveData.observe(this) {
            if(it) {
                viewModel.getChannelEncoder(deviceId, channelIndex)
            }
        }
    }

    /**
     * The flag is handed to MessageDialog and comes back through onMessageDialogConfirmed.
     */
    private fun showConfigErrorDialog(error: String?, shouldFinishActivity: Boolean) {
        showDialogFragment(
            MessageDialog.newInstance(R.string.error, error, shouldFinishActivity),
            "MessageDialog"
        )
    }

    private fun setupAdapter() {
        val adapter = EncoderConfigViewPagerAdapter(this)
        // Titles and fragments are kept in one list so that tab position n takes its title from
        // the fragment at page n.
        val pairs: List<Pair<String, Fragment>> = listOf(
            Pair(getString(R.string.main_stream), MainStreamFragment()),
            Pair(getString(R.string.extra_stream), ExtraStreamFragment())
        )
        adapter.fragments.addAll(pairs.map { it.second })

        with(binding) {
            viewPager.adapter = adapter
            viewPager.currentItem = 0
            // With two pages, a limit of 1 keeps both stream fragments created while the other tab
            // is shown.
            viewPager.offscreenPageLimit = 1
            TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
                tab.text = pairs[position].first
            }.attach()
        }
    }

    private fun showConfigSuccessDialog() {
        showDialogFragment(
            MessageDialog.newInstance(
                R.string.success,
                getString(R.string.config_saved)
            ),
            "MessageDialog"
        )
    }

    private fun showWarningDialog() {
        showDialogFragment(
            DontShowAgainDialog.newInstance(
                R.string.warning, R.string.encoder_config_warning
            ),
            "DontShowAgainDialog"
        )
    }

    override fun onChannelNameClicked() {
        showDialogFragment(
            ChannelNameDialog.newInstance(channelName),
            "ChannelNameDialog"
        )
    }

    override fun onChannelNameSaved(newChannelName: String) {
        FirebaseHelper.sendEvent("alteracao_do_nome_do_canal_do_dispositivo")
        viewModel.setChannelName(newChannelName)
    }

    /**
     * actualState is the switch's current value: turning an enabled stream off first asks for
     * confirmation, while turning it on is applied at once and sends no analytics event.
     */
    override fun onVideoSwitchClicked(actualState: Boolean) {
        if (actualState) {
            showDialogFragment(
                VideoStateDialog.newInstance(),
                "VideoStateDialog",
            )
        } else {
            viewModel.setVideoState(true)
        }
    }

    override fun onDisableVideoStateAccepted() {
        FirebaseHelper.sendEvent("habilitar_ou_desabilitar_stream_extra")
        viewModel.setVideoState(false)
    }

    /**
     * Does nothing while channelEncoderConfig is null, before the encoder has loaded; the other
     * row click handlers below follow the same rule.
     */
    override fun onCompressionClicked(isMainStream: Boolean) {
        viewModel.channelEncoderConfig?.let {
            val compressionList = if (isMainStream) {
                it.mainStreamEncoderCaps.compressions
            } else {
                it.extraStreamEncoderCaps.compressions
            }

            val actualCompression = if (isMainStream) {
                it.mainStreamEncoderInfo.compression
            } else {
                it.extraStreamEncoderInfo.compression
            }

            // The stored compression value is converted to the enum so the dialog can preselect it
            // among the stream's supported compressions.
            showDialogFragment(
                CompressionDialog.newInstance(
                    compressionList, VideoCompression.fromValue(actualCompression), isMainStream
                ),
                "VideoCompressionDialog"
            )
        }
    }

    /**
     * A null selection sends the analytics event but changes nothing on the device.
     */
    override fun onCompressionSaved(selectedCompression: VideoCompression?, isMainStream: Boolean) {
        FirebaseHelper.sendEvent("configuracoes_de_compressao_do_dispositivo")
        selectedCompression?.let {
            viewModel.setCompression(it, isMainStream)
        }
    }

    override fun onResolutionClicked(isMainStream: Boolean) {
        viewModel.channelEncoderConfig?.let {
            val resolutionList = if (isMainStream) {
                it.mainStreamEncoderCaps.resolutions
            } else {
                it.extraStreamEncoderCaps.resolutions
            }

            // The current resolution is looked up from the stream's width and height, so the
            // dialog can preselect the matching entry in the supported list.
            val actualResolution = if (isMainStream) {
                VideoResolution.fromResolution(
                    it.mainStreamEncoderInfo.resWidth,
                    it.mainStreamEncoderInfo.resHeight
                )
            } else {
                VideoResolution.fromResolution(
                    it.extraStreamEncoderInfo.resWidth,
                    it.extraStreamEncoderInfo.resHeight
                )
            }

            showDialogFragment(
                ResolutionDialog.newInstance(
                    resolutionList,
                    actualResolution,
                    isMainStream
                ),
                "ResolutionDialog"
            )
        }
    }

    /**
     * As with compression, a null resolution is logged but not written.
     */
    override fun onResolutionSaved(selectedResolution: VideoResolution?, isMainStream: Boolean) {
        FirebaseHelper.sendEvent("configuracoes_de_resolucao_do_dispositivo")
        selectedResolution?.let {
            viewModel.setResolution(it, isMainStream)
        }
    }

    override fun onFrameRateClicked(isMainStream: Boolean) {
        viewModel.channelEncoderConfig?.let {
            val fpsList = if (isMainStream) {
                it.mainStreamEncoderCaps.fpsList
            } else {
                it.extraStreamEncoderCaps.fpsList
            }

            val actualFps = if (isMainStream) {
                it.mainStreamEncoderInfo.fps
            } else {
                it.extraStreamEncoderInfo.fps
            }

            showDialogFragment(
                FrameRateDialog.newInstance(
                    fpsList, actualFps, isMainStream
                ),
                "FrameRateDialog"
            )
        }
    }

    override fun onFrameRateSelected(selectedFrameRate: Int, isMainStream: Boolean) {
        FirebaseHelper.sendEvent("configuracoes_de_frame_rate_do_dispositivo")
        viewModel.setFrameRate(selectedFrameRate, isMainStream)
    }

    /**
     * The dialog receives both the bitrate type and the quality level because the two are chosen
     * together and saved in one setBitrateQuality call.
     */
    override fun onQualityClicked(isMainStream: Boolean) {
        viewModel.channelEncoderConfig?.let {

            val actualBitrateType = if (isMainStream) {
                it.mainStreamEncoderInfo.bitrateType
            } else {
                it.extraStreamEncoderInfo.bitrateType
            }

            val actualBitrateQuality =
                if (isMainStream) {
                    it.mainStreamEncoderInfo.bitrateQuality
                } else {
                    it.extraStreamEncoderInfo.bitrateQuality
                }

            showDialogFragment(
                BitrateQualityDialog.newInstance(
                    actualBitrateType,
                    actualBitrateQuality,
                    isMainStream
                ),
                "VideoQualityDialog"
            )
        }
    }

    override fun onQualitySelected(selectedType: Int, selectedQuality: Int, isMainStream: Boolean) {
        FirebaseHelper.sendEvent("configuracoes_de_qualidade_do_bitrate_do_dispositivo")
        viewModel.setBitrateQuality(selectedType, selectedQuality, isMainStream)
    }

    override fun onBitRateClicked(isMainStream: Boolean) {
        viewModel.channelEncoderConfig?.let {

            val bitrateList = if (isMainStream) {
                it.mainStreamEncoderCaps.bitrateList
            } else {
                it.extraStreamEncoderCaps.bitrateList
            }

            // Two-element array ordered as [minimum, maximum], taken from the selected stream's
            // caps, so the dialog can bound a value outside the preset list.
            val limitBitrateRange = if (isMainStream) {
                intArrayOf(
                    it.mainStreamEncoderCaps.minBitrate,
                    it.mainStreamEncoderCaps.maxBitrate,
                )
            } else {
                intArrayOf(
                    it.extraStreamEncoderCaps.minBitrate,
                    it.extraStreamEncoderCaps.maxBitrate,
                )
            }

            val actualBitrate =
                if (isMainStream) {
                    it.mainStreamEncoderInfo.bitrate
                } else {
                    it.extraStreamEncoderInfo.bitrate
                }

            showDialogFragment(
                BitrateDialog.newInstance(
                    bitrateList,
                    actualBitrate,
                    limitBitrateRange,
                    isMainStream
                ),
                "BitRateDialog"
            )
        }
    }

    override fun onBitRateSaved(selectedBitrate: Int, isMainStream: Boolean) {
        FirebaseHelper.sendEvent("configuracoes_de_bitrate_do_dispositivo")
        viewModel.setBitrate(selectedBitrate, isMainStream)
    }

    /**
     * actualState is the value before the click, so the negated value is the state requested from
     * the device.
     */
    override fun onAudioSwitchClicked(actualState: Boolean, isMainStream: Boolean) {
        FirebaseHelper.sendEvent("habilitar_ou_desabilitar_audio_do_canal")
        viewModel.setAudioState(actualState.not(), isMainStream)
    }

    /**
     * Only a ticked box is stored; an unticked confirm leaves the warning enabled for the next
     * load.
     */
    override fun onDontShowAgainDialogConfirmed(isChecked: Boolean) {
        if (isChecked) {
            viewModel.shouldNotShowEncoderConfigWarningDialog()
        }
    }

    /**
     * Receives the shouldFinishActivity flag given when the error dialog was built; the success
     * dialog is built without it.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
        }
    }
}
