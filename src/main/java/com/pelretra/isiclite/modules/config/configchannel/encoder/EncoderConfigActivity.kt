/*
 * Loads the encoder settings of one device channel through EncoderConfigViewModel and lets the
 * user edit them per stream. onCreate reads the device id and channel index from the intent, looks
 * up the channel name and starts the fetch. The name row, the main and extra stream tabs and the
 * optional warning are built only when the fetch reports success. Each "Clicked" callback reads
 * the chosen stream's caps and current info from viewModel.channelEncoderConfig and opens a picker
 * dialog. The matching "Saved" or "Selected" callback logs an analytics event and passes the
 * choice to the view model, and a true encoderConfigSuccessLiveData triggers a fresh fetch.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityEncoderConfigBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.BitrateDialog
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.BitrateQualityDialog
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.ChannelNameDialog
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.CompressionDialog
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.FrameRateDialog
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.ResolutionDialog
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.VideoStateDialog
import com.pelretra.isiclite.modules.config.configchannel.encoder.fragments.ExtraStreamFragment
import com.pelretra.isiclite.modules.config.configchannel.encoder.fragments.MainStreamFragment
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class EncoderConfigActivity : BaseActivity(),
	EncoderConfigListener,
	DontShowAgainDialog.DontShowAgainDialogListener,
	MessageDialog.MessageDialogListener {

	private lateinit var binding: ActivityEncoderConfigBinding

	private var deviceId: String = ""
	/**
	 * -1 is kept when the intent has no "channelIndex" extra. The index is zero-based: it goes to
	 * the view model as is and gets 1 added for the toolbar title.
	 */
	private var channelIndex: Long = -1L
	private var channelName: String? = ""

	private lateinit var viewModel: EncoderConfigViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityEncoderConfigBinding.inflate(layoutInflater)
		setContentView(binding.root)

		deviceId = intent.getStringExtra("deviceId") ?: ""
		channelIndex = intent.getLongExtra("channelIndex", -1)
		// The index is narrowed to Int for the lookup. A null anywhere in the chain leaves the
		// name as "".
		channelName = VideoManager.getDevice(deviceId)?.videoDevice?.channels?.get(channelIndex.toInt())?.name ?: ""

		setupToolbar()
		setupViewModel()
		registerObservers()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) onBackPressed()

		return super.onOptionsItemSelected(item)
	}

	private fun setupToolbar() {
		setSupportActionBar(binding.toolbarEncoderConfig)
		showBackButton()

		// The title is set only when the name is non-blank, and it shows the index plus one rather
		// than the name. For example, index 0 shows as channel 1.
		channelName?.takeIf(String::isNotBlank)?.let {
			title = getString(R.string.channel_index, channelIndex + 1)
		}
	}

	/**
	 * The parameter shadows the field. Clicking the row goes through onChannelNameClicked, the
	 * same path the listener interface exposes.
	 */
	private fun setupView(channelName: String?) {
		binding.layoutChannelName.isVisible = true
		binding.textViewChannelName.text = channelName

		binding.layoutChannelName.setOnClickListener {
			this.onChannelNameClicked()
		}
	}

	private fun setupViewModel() {
		// The fetch starts as soon as the view model exists, so the observers below must be
		// registered in the same onCreate pass to see its results.
		viewModel = ViewModelProvider(this)[EncoderConfigViewModel::class.java]
		viewModel.getChannelEncoder(deviceId, channelIndex)
	}

	private fun registerObservers() {
		viewModel.loadingLiveData.observe(this) {
			if (it) showLoadingDialog() else dismissLoadingDialog()
		}
		// Only a true value builds the screen. Each later true, such as the one after the refetch
		// at encoderConfigSuccessLiveData, calls setupView and setupAdapter again, which installs
		// a new adapter with new fragments. It may also show the warning again while the stored
		// flag still allows it.
		viewModel.getEncoderSuccessLiveData.observe(this) {
			if (it) {
				this.setupView(channelName)
				this.setupAdapter()

				if (DatabaseManager.shouldShowEncoderConfigWarningDialog) {
					this.showWarningDialog()
				}
			}
		}
		// Updating the field as well as the text keeps ChannelNameDialog opening with the latest
		// name rather than the one read in onCreate.
		viewModel.channelNameLiveData.observe(this) {
			this.channelName = it
			binding.textViewChannelName.text = channelName
		}
		viewModel.successLiveData.observe(this) {
			if (it) {
				this.showConfigSuccessDialog()
			}
		}
		// A null or blank error is treated as a failed load of channel info, and the dialog is
		// told to close the screen.
		viewModel.errorMessageLiveData.observe(this) { error ->
			if (error.isNullOrBlank()) {
				this.showConfigErrorDialog(getString(R.string.get_channels_info_error), shouldFinishActivity = true)
			} else {
				// Known configuration errors keep the screen open; anything else closes it
				val shouldFinishActivity = when(error) {
					getString(R.string.set_config_error) -> false
					getString(R.string.error_talk_rightless) -> false
					getString(R.string.connection_failure) -> false
					else -> true
				}

				this.showConfigErrorDialog(error, shouldFinishActivity)
			}
		}
		// After an encoder write, the config is read back from the device so the tabs reflect the
		// values the device actually holds.
		viewModel.encoderConfigSuccessLiveData.observe(this) {
			if (it) viewModel.getChannelEncoder(deviceId, channelIndex)
		}
	}

	private fun showConfigErrorDialog(error: String, shouldFinishActivity: Boolean) {
		// The flag travels with the dialog. onMessageDialogConfirmed finishes the activity only
		// when it receives true.
		MessageDialog.newInstance(R.string.error, error, shouldFinishActivity).also {
			this.showDialogFragment(it, "MessageDialog")
		}
	}

	private fun setupAdapter() {
		val adapter = EncoderConfigViewPagerAdapter(this)

		// Keeping each title paired with its fragment makes the list index match the pager
		// position. The mediator therefore labels position 0 as the main stream and position 1 as
		// the extra stream.
		val fragments = listOf(
			getString(R.string.main_stream) to MainStreamFragment(),
			getString(R.string.extra_stream) to ExtraStreamFragment()
		)

		adapter.fragments.addAll(fragments.map { it.second })

		binding.apply {
			viewPager.adapter = adapter
			viewPager.currentItem = 0
			// With only two pages, a limit of 1 keeps the page that is not showing alive as well.
			viewPager.offscreenPageLimit = 1

			TabLayoutMediator(tabLayout, viewPager) { tab, position ->
				tab.text = fragments[position].first
			}.attach()
		}
	}

	private fun showConfigSuccessDialog() {
		val message = getString(R.string.config_saved)
		MessageDialog.newInstance(R.string.success, message).also {
			this.showDialogFragment(it, "MessageDialog")
		}
	}

	private fun showWarningDialog() {
		DontShowAgainDialog.newInstance(R.string.warning, R.string.encoder_config_warning).also {
			this.showDialogFragment(it, "DontShowAgainDialog")
		}
	}

	/**
	 * An empty string is passed when the name is null, so the dialog always gets a non-null value.
	 */
	override fun onChannelNameClicked() {
		ChannelNameDialog.newInstance(channelName ?: "").also {
			this.showDialogFragment(it, "ChannelNameDialog")
		}
	}

	override fun onChannelNameSaved(newChannelName: String) {
		FirebaseHelper.sendEvent("alteracao_do_nome_do_canal_do_dispositivo")

		viewModel.setChannelName(newChannelName)
	}

	/**
	 * actualState is the video state before the tap. When it is true, disabling needs confirmation
	 * through VideoStateDialog, which leads to onDisableVideoStateAccepted. When it is false,
	 * video is enabled at once, with no dialog and no analytics event.
	 */
	override fun onVideoSwitchClicked(actualState: Boolean) {
		if (actualState) {
			VideoStateDialog.newInstance().also {
				this.showDialogFragment(it, "VideoStateDialog")
			}
		} else {
			viewModel.setVideoState(true)
		}
	}

	override fun onDisableVideoStateAccepted() {
		FirebaseHelper.sendEvent("habilitar_ou_desabilitar_stream_extra")

		viewModel.setVideoState(false)
	}

	override fun onCompressionClicked(isMainStream: Boolean) {
		// When no config has been loaded yet, the tap is ignored and no dialog opens. The same
		// guard applies to the other pickers below.
		viewModel.channelEncoderConfig?.let { encoderConfig ->
			val compressions: ArrayList<VideoCompression>
			val compression: Int

			if (isMainStream) {
				compressions = encoderConfig.mainStreamEncoderCaps.compressions
				compression = encoderConfig.mainStreamEncoderInfo.compression
			} else {
				compressions = encoderConfig.extraStreamEncoderCaps.compressions
				compression = encoderConfig.extraStreamEncoderInfo.compression
			}

			// The current compression is stored as an Int and converted to its enum so the dialog
			// can preselect it among the stream's supported compressions.
			CompressionDialog.newInstance(compressions, VideoCompression.fromValue(compression), isMainStream).also {
				this.showDialogFragment(it, "VideoCompressionDialog")
			}
		}
	}

	/**
	 * The event is logged even when nothing was selected. A null selection sends nothing to the
	 * view model.
	 */
	override fun onCompressionSaved(selectedCompression: VideoCompression?, isMainStream: Boolean) {
		FirebaseHelper.sendEvent("configuracoes_de_compressao_do_dispositivo")

		selectedCompression?.let {
			viewModel.setCompression(it, isMainStream)
		}
	}

	override fun onResolutionClicked(isMainStream: Boolean) {
		viewModel.channelEncoderConfig?.let { encoderConfig ->
			val resolutions: ArrayList<VideoResolution>
			val resolution: VideoResolution

			if (isMainStream) {
				resolutions = encoderConfig.mainStreamEncoderCaps.resolutions
				// The current resolution is rebuilt from the stored width and height so it can be
				// matched against the enum entries offered by the caps.
				resolution = VideoResolution.fromResolution(
					width = encoderConfig.mainStreamEncoderInfo.resWidth,
					height = encoderConfig.mainStreamEncoderInfo.resHeight
				)
			} else {
				resolutions = encoderConfig.extraStreamEncoderCaps.resolutions
				resolution = VideoResolution.fromResolution(
					width = encoderConfig.extraStreamEncoderInfo.resWidth,
					height = encoderConfig.extraStreamEncoderInfo.resHeight
				)
			}

			ResolutionDialog.newInstance(resolutions, resolution, isMainStream).also {
				this.showDialogFragment(it, "ResolutionDialog")
			}
		}
	}

	/**
	 * As with compression, a null resolution is logged but never applied.
	 */
	override fun onResolutionSaved(selectedResolution: VideoResolution?, isMainStream: Boolean) {
		FirebaseHelper.sendEvent("configuracoes_de_resolucao_do_dispositivo")

		selectedResolution?.let {
			viewModel.setResolution(it, isMainStream)
		}
	}

	/**
	 * The supported frame rates come from the stream caps and the preselected one from the stream
	 * info.
	 */
	override fun onFrameRateClicked(isMainStream: Boolean) {
		viewModel.channelEncoderConfig?.let { encoderConfig ->
			val fpsList: IntArray
			val fps: Int

			if (isMainStream) {
				fpsList = encoderConfig.mainStreamEncoderCaps.fpsList
				fps = encoderConfig.mainStreamEncoderInfo.fps
			} else {
				fpsList = encoderConfig.extraStreamEncoderCaps.fpsList
				fps = encoderConfig.extraStreamEncoderInfo.fps
			}

			FrameRateDialog.newInstance(fpsList, fps, isMainStream).also {
				this.showDialogFragment(it, "FrameRateDialog")
			}
		}
	}

	override fun onFrameRateSelected(selectedFrameRate: Int, isMainStream: Boolean) {
		FirebaseHelper.sendEvent("configuracoes_de_frame_rate_do_dispositivo")

		viewModel.setFrameRate(selectedFrameRate, isMainStream)
	}

	/**
	 * Type and quality are read and sent together, so the dialog can show the quality that belongs
	 * to the current bitrate type.
	 */
	override fun onQualityClicked(isMainStream: Boolean) {
		viewModel.channelEncoderConfig?.let { encoderConfig ->
			val bitrateType: Int
			val bitrateQuality: Int

			if (isMainStream) {
				bitrateType = encoderConfig.mainStreamEncoderInfo.bitrateType
				bitrateQuality = encoderConfig.mainStreamEncoderInfo.bitrateQuality
			} else {
				bitrateType = encoderConfig.extraStreamEncoderInfo.bitrateType
				bitrateQuality = encoderConfig.extraStreamEncoderInfo.bitrateQuality
			}

			BitrateQualityDialog.newInstance(bitrateType, bitrateQuality, isMainStream).also {
				this.showDialogFragment(it, "VideoQualityDialog")
			}
		}
	}

	override fun onQualitySelected(selectedType: Int, selectedQuality: Int, isMainStream: Boolean) {
		FirebaseHelper.sendEvent("configuracoes_de_qualidade_do_bitrate_do_dispositivo")

		viewModel.setBitrateQuality(selectedType, selectedQuality, isMainStream)
	}

	override fun onBitRateClicked(isMainStream: Boolean) {
		viewModel.channelEncoderConfig?.let { encoderConfig ->
			val bitrateList: IntArray
			val bitrateRange: IntArray
			val bitrate: Int

			if (isMainStream) {
				bitrateList = encoderConfig.mainStreamEncoderCaps.bitrateList
				// The range array is ordered [min, max] and sits beside the discrete bitrate list,
				// so the dialog receives both forms of the stream's limits.
				bitrateRange = intArrayOf(
					encoderConfig.mainStreamEncoderCaps.minBitrate,
					encoderConfig.mainStreamEncoderCaps.maxBitrate,
				)
				bitrate = encoderConfig.mainStreamEncoderInfo.bitrate
			} else {
				bitrateList = encoderConfig.extraStreamEncoderCaps.bitrateList
				bitrateRange = intArrayOf(
					encoderConfig.extraStreamEncoderCaps.minBitrate,
					encoderConfig.extraStreamEncoderCaps.maxBitrate,
				)
				bitrate = encoderConfig.extraStreamEncoderInfo.bitrate
			}

			BitrateDialog.newInstance(bitrateList, bitrate, bitrateRange, isMainStream).also {
				this.showDialogFragment(it, "BitRateDialog")
			}
		}
	}

	override fun onBitRateSaved(selectedBitrate: Int, isMainStream: Boolean) {
		FirebaseHelper.sendEvent("configuracoes_de_bitrate_do_dispositivo")

		viewModel.setBitrate(selectedBitrate, isMainStream)
	}

	override fun onAudioSwitchClicked(actualState: Boolean, isMainStream: Boolean) {
		FirebaseHelper.sendEvent("habilitar_ou_desabilitar_audio_do_canal")

		// actualState is the value before the tap, so the value requested is its inverse. For
		// example, true sends audioState = false.
		viewModel.setAudioState(
			audioState = actualState.not(),
			isMainStream = isMainStream
		)
	}

	/**
	 * Only a checked box stops future warnings. Dismissing with it unchecked leaves the stored
	 * flag as it was.
	 */
	override fun onDontShowAgainDialogConfirmed(isChecked: Boolean) {
		if (isChecked) {
			viewModel.shouldNotShowEncoderConfigWarningDialog()
		}
	}

	/**
	 * The flag is the shouldFinishActivity value given when the dialog was created, so only errors
	 * outside the three known configuration errors, or a failed load, close the screen.
	 */
	override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
		if (shouldPerformAction) {
			this.finish()
		}
	}
}
