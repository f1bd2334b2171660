/*
 * Shows the main stream's encoder settings for a channel as text rows and passes taps on each row
 * to the hosting activity. Data comes from an EncoderConfigViewModel scoped to the activity, so
 * this fragment shares that state with the activity and any other fragment that uses the same view
 * model. onViewCreated fetches the view model, fills the rows once from its current config, wires
 * the click listeners, and then observes LiveData. Those observers refresh the rows whenever the
 * whole config or a single setting changes.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.StreamEncoderBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigViewModel

class MainStreamFragment: BaseFragment() {

    private lateinit var viewModel: EncoderConfigViewModel
    private lateinit var binding: StreamEncoderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment in to options menu callbacks from its host.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a lateinit field that every setup method reads, so those methods
        // may only run after this inflation.
        binding = StreamEncoderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters because the other three steps read the lateinit viewModel. Calling any
        // of them first would throw UninitializedPropertyAccessException.
        setupViewModel()
        setupView()
        setupListeners()
        registerObservers()
    }

    /*
        Setup view model
    */
    private fun setupViewModel() {
        // Scoping to requireActivity() returns the activity's shared instance rather than one
        // owned by this fragment. It throws IllegalStateException if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity())[EncoderConfigViewModel::class.java]
    }

    /*
        Setup view content
    */
    private fun setupView() {
        binding.run {
            // If the config or its main stream info is null, nothing is filled here. The rows keep
            // their layout defaults until an observer delivers data.
            val mainStreamEncoderInfo = viewModel.channelEncoderConfig?.mainStreamEncoderInfo

            mainStreamEncoderInfo?.let { info ->
                // compression control
                textViewCompression.text = VideoCompression.fromValue(info.compression).toString()

                // resolution control
                textViewResolution.text = VideoResolution.fromResolution(info.resWidth, info.resHeight).toString()

                // frame rate control
                textViewFrames.text = getString(R.string.fps, info.fps)

                // bitrate quality control
                if (info.bitrateType == 0) {
                    // A bitrateType of 0 shows the constant label. Any other value shows the
                    // variable label formatted with bitrateQuality.
                    textViewQuality.text = getString(R.string.constant)
                } else {
                    textViewQuality.text = getString(R.string.bitrate_variable_level, info.bitrateQuality)
                }

                // bitrate control
                textViewBitrate.text = getString(R.string.kbps, info.bitrate)

                // audio state
                viewModel.channelEncoderConfig?.mainStreamEncoderCaps?.let { caps ->
                    if (caps.audioCompressions) {
                        // The audio row is enabled only when the caps report audio compressions;
                        // otherwise it is disabled and dimmed to 0.4 alpha. If the caps are null,
                        // the row keeps its current state, while the switch below is still set
                        // from the info.
                        layoutAudioState.isEnabled = true
                        audioSwitchConstraintLayout.alpha = 1f
                    } else {
                        layoutAudioState.isEnabled = false
                        audioSwitchConstraintLayout.alpha = 0.4f
                    }
                }
                audioStateSwitch.isChecked = info.audioEnabled
            }
        }
    }

    /*
        Setup support to view listeners
     */
    private fun setupListeners() {
        // The safe cast yields null if the activity does not implement EncoderConfigListener, and
        // then every tap does nothing. Every call below passes true as its last argument.
        val listener = activity as? EncoderConfigListener

        binding.run {
            layoutCompression.setOnClickListener {
                listener?.onCompressionClicked(true)
            }
            layoutResolution.setOnClickListener {
                listener?.onResolutionClicked(true)
            }
            layoutFrames.setOnClickListener {
                listener?.onFrameRateClicked(true)
            }
            layoutQuality.setOnClickListener {
                listener?.onQualityClicked(true)
            }
            layoutBitrate.setOnClickListener {
                listener?.onBitRateClicked(true)
            }
            layoutAudioState.setOnClickListener {
                // The switch's checked state is read at tap time and passed on as it is.
                listener?.onAudioSwitchClicked(audioStateSwitch.isChecked, true)
            }
        }
    }

    /*
        Setup support to view model observers
     */
    fun registerObservers() {
        binding.run {
            // Tying the observer to viewLifecycleOwner removes it when the view is destroyed.
            // LiveData delivers its latest value on registration, so a stored config immediately
            // overwrites the text set in setupView. This path updates the switch but not the audio
            // row's enabled state.
            viewModel.encoderConfigLiveData.observe(viewLifecycleOwner) { config ->

                config?.let { info ->
                    val mainStreamEncoderInfo = info.mainStreamEncoderInfo

                    mainStreamEncoderInfo?.let { encoderInfo ->

                        // compression control
                        textViewCompression.text = VideoCompression.fromValue(encoderInfo.compression).toString()

                        // frame rate control
                        textViewFrames.text = getString(R.string.fps, encoderInfo.fps)

                        // resolution control
                        if (VideoResolution.fromResolution(encoderInfo.resWidth, encoderInfo.resHeight) != VideoResolution.UNKNOWN) {
                            textViewResolution.text = VideoResolution.fromResolution(encoderInfo.resWidth, encoderInfo.resHeight).toString()
                        } else {
                            // For an UNKNOWN resolution, only the text before the first " - " is
                            // shown. For example, "A - B" becomes "A", and a string without " - "
                            // is kept whole.
                            textViewResolution.text = VideoResolution.fromResolution(encoderInfo.resWidth, encoderInfo.resHeight).toString().split(" - ").first()
                        }

                        // bitrate quality control
                        if (encoderInfo.bitrateType == 0) {
                            textViewQuality.text = getString(R.string.constant)
                        } else {
                            textViewQuality.text = getString(R.string.bitrate_variable_level, encoderInfo.bitrateQuality)
                        }

                        // bitrate control
                        textViewBitrate.text = getString(R.string.kbps, encoderInfo.bitrate)

                        // audio state
                        audioStateSwitch.isChecked = encoderInfo.audioEnabled

                    }
                }
            }

            // compression control
            viewModel.compressionLiveData.observe(viewLifecycleOwner) {
                // Compression and resolution arrive as ready-made strings and are shown unchanged.
                // Frame rate and bitrate values are formatted through string resources.
                textViewCompression.text = it
            }

            // frame rate control
            viewModel.frameRateLiveData.observe(viewLifecycleOwner) {
                textViewFrames.text = getString(R.string.fps, it)
            }

            // resolution control
            viewModel.resolutionLiveData.observe(viewLifecycleOwner) {
                textViewResolution.text = it
            }

            // quality control
            viewModel.bitrateQualityLiveData.observe(viewLifecycleOwner) {
                // first is the bitrate type and second is the quality level. The same
                // 0-means-constant rule applies as in the config observer.
                if (it.first == 0) {
                    textViewQuality.text = getString(R.string.constant)
                } else {
                    textViewQuality.text = getString(R.string.bitrate_variable_level, it.second)
                }
            }

            // bitrate control
            viewModel.bitrateLiveData.observe(viewLifecycleOwner) {
                textViewBitrate.text = getString(R.string.kbps, it)
            }
        }
    }

}
