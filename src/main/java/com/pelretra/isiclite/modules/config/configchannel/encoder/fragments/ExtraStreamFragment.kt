/*
 * Shows one stream's encoder settings from a view model shared with the host activity: video and
 * audio switch states, compression, resolution, frame rate, quality and bitrate. onViewCreated
 * runs its steps in a set order. It gets the view model, fills the views once from
 * channelEncoderConfig, wires the row clicks, then observes encoderConfigLiveData to refill the
 * same views on each new value. Row taps are only reported to the activity through
 * EncoderConfigListener; the fragment never writes settings itself.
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

class ExtraStreamFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : StreamEncoderBinding
    /**
     * Assigned in setupViewModel, which must run before setupView and registerObservers read it.
     */
    private lateinit var viewModel : EncoderConfigViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the host to include this fragment in options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = StreamEncoderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupView()
        setupListeners()
        registerObservers()
    }

    private fun setupViewModel() {
        // Scoped to the activity, so every fragment of the same activity gets this same instance
        // and its state.
        viewModel = ViewModelProvider(requireActivity()).get(EncoderConfigViewModel::class.java)
    }

    private fun setupView() {
        // The video switch row is shown even when no config is loaded yet.
        binding.videoSwitchConstraintLayout.visibility = View.VISIBLE
        // With no config yet, the views keep their inflated defaults until the observer fills
        // them.
        val encoderConfig = viewModel.channelEncoderConfig ?: return

        val extraStreamEncoderInfo = encoderConfig.extraStreamEncoderInfo
        if (extraStreamEncoderInfo != null) {
            with (binding) {
                videoStateSwitch.isChecked = extraStreamEncoderInfo.videoEnabled
                textViewCompression.text = VideoCompression.fromValue(extraStreamEncoderInfo.compression).toString()

                val result = VideoResolution.fromResolution(extraStreamEncoderInfo.resWidth, extraStreamEncoderInfo.resHeight)
                textViewResolution.text = result.toString()

                textViewFrames.text = getString(R.string.fps, extraStreamEncoderInfo.fps)
                // A bitrateType of 0 shows the constant label; any other value shows the variable
                // level with bitrateQuality.
                if (extraStreamEncoderInfo.bitrateType == 0) {
                    textViewQuality.text = getString(R.string.constant)
                } else {
                    textViewQuality.text = getString(R.string.bitrate_variable_level, extraStreamEncoderInfo.bitrateQuality)
                }
                textViewBitrate.text = getString(R.string.kbps, extraStreamEncoderInfo.bitrate)

                // If the caps report no audio compressions, the audio row is disabled and dimmed
                // to 0.4 alpha; if caps are null, the row keeps its current state.
                viewModel.channelEncoderConfig?.extraStreamEncoderCaps?.let {
                    if (it.audioCompressions) {
                        layoutAudioState.isEnabled = true
                        audioSwitchConstraintLayout.alpha = 1.0f
                    } else {
                        layoutAudioState.isEnabled = false
                        audioSwitchConstraintLayout.alpha = 0.4f
                    }
                }
                audioStateSwitch.isChecked = extraStreamEncoderInfo.audioEnabled
            }
        }
    }

    private fun setupListeners() {
        // Safe cast: if the activity does not implement the listener, every tap below does
        // nothing.
        val listener = activity as? EncoderConfigListener

        with(binding) {
            layoutVideoState.setOnClickListener {
                // Reports the switch state as currently shown; this handler does not flip the
                // switch itself.
                listener?.onVideoSwitchClicked(videoStateSwitch.isChecked)
            }

            layoutCompression.setOnClickListener {
                // Each handler except the video one gets false, and the audio one gets it as its
                // second argument.
                listener?.onCompressionClicked(false)
            }

            layoutResolution.setOnClickListener {
                listener?.onResolutionClicked(false)
            }

            layoutFrames.setOnClickListener {
                listener?.onFrameRateClicked(false)
            }

            layoutQuality.setOnClickListener {
                listener?.onQualityClicked(false)
            }

            layoutBitrate.setOnClickListener {
                listener?.onBitRateClicked(false)
            }

            layoutAudioState.setOnClickListener {
                listener?.onAudioSwitchClicked(audioStateSwitch.isChecked, false)
            }
        }
    }

    private fun registerObservers() {

        // Tied to the view lifecycle, so updates stop once the view is destroyed; null values are
        // skipped.
        viewModel.encoderConfigLiveData.observe(viewLifecycleOwner) { encoderConfig ->
            encoderConfig ?: return@observe
            val extraStreamEncoderInfo = encoderConfig.extraStreamEncoderInfo
            if (extraStreamEncoderInfo != null) {
                with (binding) {
                    videoStateSwitch.isChecked = extraStreamEncoderInfo.videoEnabled
                    textViewCompression.text = VideoCompression.fromValue(extraStreamEncoderInfo.compression).toString()
                    textViewFrames.text = getString(R.string.fps, extraStreamEncoderInfo.fps)

                    val result = VideoResolution.fromResolution(extraStreamEncoderInfo.resWidth, extraStreamEncoderInfo.resHeight)
                    // For UNKNOWN, only the text before the first " - " is kept, so "A - B" shows
                    // "A"; text without " - " is kept whole.
                    if (result != VideoResolution.UNKNOWN) {
                        textViewResolution.text = VideoResolution.fromResolution(extraStreamEncoderInfo.resWidth, extraStreamEncoderInfo.resHeight).toString()
                    } else {
                        textViewResolution.text = VideoResolution.fromResolution(extraStreamEncoderInfo.resWidth, extraStreamEncoderInfo.resHeight).toString().split(" - ").first()
                    }

                    // Same mapping as setupView; the audio row's enabled state is set only in
                    // setupView, never here.
                    if (extraStreamEncoderInfo.bitrateType == 0) {
                        textViewQuality.text = getString(R.string.constant)
                    } else {
                        textViewQuality.text = getString(R.string.bitrate_variable_level, extraStreamEncoderInfo.bitrateQuality)
                    }
                    textViewBitrate.text = getString(R.string.kbps, extraStreamEncoderInfo.bitrate)
                    audioStateSwitch.isChecked = extraStreamEncoderInfo.audioEnabled
                }
            }
        }
    }
}
