/*
 * Shows the extra stream's encoder settings from an EncoderConfigViewModel scoped to the host
 * activity and forwards taps on each settings row to that activity. onViewCreated fills the views
 * once from the current config, then wires the click handlers, then observes the config live data
 * so later changes redraw the same views. The viewModel field must be set before setupView and
 * registerObservers run, because both read it. Each click passes false as its last argument to the
 * EncoderListener.
 */
package com.pelretra.isiclite.modules.config.encoder.fragments

import android.annotation.SuppressLint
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
import com.pelretra.isiclite.modules.config.encoder.EncoderConfigViewModel
import com.pelretra.isiclite.modules.config.encoder.EncoderListener

class ExtraStreamFragment : BaseFragment() {

    // Variables
    private lateinit var binding: StreamEncoderBinding
    /**
     * Set in setupViewModel; until then any access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: EncoderConfigViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used to enable onCreateOptionsMenu
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = StreamEncoderBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must stay first: setupView and registerObservers both read the lateinit viewModel.
        setupViewModel()
        setupView()
        setupListeners()
        registerObservers()
    }

    private fun setupViewModel() {
        // Scoped to the activity, so the same instance is returned to anything else that requests
        // this class from that activity.
        viewModel = ViewModelProvider(requireActivity())[EncoderConfigViewModel::class.java]
    }

    @SuppressLint("SetTextI18n")
    private fun setupView() {

        // Video
        binding.videoSwitchConstraintLayout.visibility = View.VISIBLE
        val encoderConfig = viewModel.getChannelEncoderConfig()
        // If the config or its extra stream info is null, nothing is filled, the audio block is
        // skipped and the views keep their layout defaults.
        encoderConfig?.extraStreamEncoderInfo?.let {

            binding.videoStateSwitch.isChecked = it.videoEnabled
            binding.textViewCompression.text = VideoCompression.fromValue(it.compression).toString()
            binding.textViewResolution.text = VideoResolution.fromResolution(it.resWidth, it.resHeight).toString()
            binding.textViewFrames.text = getString(R.string.fps, it.fps)

            // A bitrateType of 0 shows the constant label. Any other value shows the variable
            // label with the quality level, so type 1 with quality 4 formats
            // bitrate_variable_level with 4.
            if (it.bitrateType == 0) {
                binding.textViewQuality.text = getString(R.string.constant)
            } else binding.textViewQuality.text = getString(R.string.bitrate_variable_level, it.bitrateQuality)

            binding.textViewBitrate.text = getString(R.string.kbps, it.bitrate)

            // Audio
            viewModel.getChannelEncoderConfig()?.extraStreamEncoderCaps?.let { caps ->
                if (caps.audioCompressions) {
                    // The audio row is clickable and fully opaque only when the caps report audio
                    // compression. Otherwise it is disabled and dimmed to 0.4. If the caps are
                    // null, the row keeps its current state.
                    binding.layoutAudioState.isEnabled = true
                    binding.audioSwitchConstraintLayout.alpha = 1.0f
                } else {
                    binding.layoutAudioState.isEnabled = false
                    binding.audioSwitchConstraintLayout.alpha = 0.4f
                }
            }

            // The switch is set whether or not audio is supported.
            binding.audioStateSwitch.isChecked = it.audioEnabled
        }
    }

    private fun setupListeners() {

        // This is null when the activity does not implement EncoderListener; the rows are still
        // clickable but do nothing.
        val listener = activity as? EncoderListener

        with(binding) {
            // Sends the switch's current checked state; the switch is not toggled here.
            layoutVideoState.setOnClickListener { listener?.onVideoSwitchClicked(videoStateSwitch.isChecked) }
            layoutCompression.setOnClickListener { listener?.onCompressionClicked(false) }
            layoutResolution.setOnClickListener { listener?.onResolutionClicked(false) }
            layoutFrames.setOnClickListener { listener?.onFrameRateClicked(false) }
            layoutQuality.setOnClickListener { listener?.onQualityClicked(false) }
            layoutBitrate.setOnClickListener { listener?.onBitRateClicked(false) }
            layoutAudioState.setOnClickListener { listener?.onAudioSwitchClicked(audioStateSwitch.isChecked, false) }
        }

    }

    private fun registerObservers() {

        val encoderInfo = binding

        // Tied to the view lifecycle, so updates stop once the view is destroyed. A null value or
        // null extra stream info leaves the views unchanged.
        viewModel.getEncoderConfigLiveData().observe(viewLifecycleOwner) { it ->
            it?.extraStreamEncoderInfo?.let {

                encoderInfo.apply {

                    videoStateSwitch.isChecked = it.videoEnabled
                    textViewCompression.text = VideoCompression.fromValue(it.compression).toString()
                    textViewFrames.text = getString(R.string.fps, it.fps)

                    VideoResolution.fromResolution(it.resWidth, it.resHeight).run {

                        // For UNKNOWN, only the text before the first " - " is kept. If the text
                        // has no " - ", the whole string is shown.
                        if (this != VideoResolution.UNKNOWN) {
                            textViewResolution.text = VideoResolution.fromResolution(it.resWidth, it.resHeight).toString()
                        } else {
                            // Unknown resolution: show only the part before " - "
                            textViewResolution.text = VideoResolution.fromResolution(it.resWidth, it.resHeight)
                                .toString().split(" - ").first()
                        }
                    }

                    if (it.bitrateType == 0) {
                        textViewQuality.text = getString(R.string.constant)
                    } else {
                        textViewQuality.text = getString(R.string.bitrate_variable_level, it.bitrateQuality)
                    }

                    textViewBitrate.text = getString(R.string.kbps, it.bitrate)
                    audioStateSwitch.isChecked = it.audioEnabled

                }
            }
        }

    }
}
