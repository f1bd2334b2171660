/*
 * Shows the main stream's encoder settings and forwards taps on each setting row to the host
 * activity. The settings come from an EncoderConfigViewModel shared with the activity. The view is
 * first filled once from the view model's current channel config. LiveData observers then keep
 * each field updated as the config or single values change. Taps never edit values here; they call
 * the activity's EncoderListener methods.
 */
package com.pelretra.isiclite.modules.config.encoder.fragments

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

class MainStreamFragment : BaseFragment() {
    private lateinit var binding: StreamEncoderBinding
    /**
     * Lateinit; it is assigned in setupViewModel, which must run before any other setup step reads
     * it.
     */
    private lateinit var viewModel: EncoderConfigViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StreamEncoderBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: setupViewModel must come first because setupView, setupListeners and
     * registerObservers all read viewModel. The binding is already set by onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewModel()
        setupView()
        setupListeners()
        registerObservers()
    }

    private fun setupViewModel() {
        // Scoping the view model to requireActivity gives this fragment the same instance as the
        // activity, so values the activity changes reach this fragment's observers.
        viewModel = ViewModelProvider(requireActivity()).get(EncoderConfigViewModel::class.java)
    }

    private fun setupView() {
        // If the config or its main stream info is null, nothing is filled and the views keep
        // their layout defaults until encoderConfigLiveData emits.
        viewModel.channelEncoderConfig?.let { config ->
            config.mainStreamEncoderInfo?.let {
                binding.textViewCompression.text = VideoCompression.fromValue(it.compression).toString()
                binding.textViewResolution.text = VideoResolution.fromResolution(it.resWidth, it.resHeight).toString()

                binding.textViewFrames.text = getString(R.string.fps, it.fps)
                // A bitrateType of 0 shows the constant label. Any other type shows the variable
                // level with bitrateQuality, so type 1 with quality 4 formats
                // bitrate_variable_level with 4.
                if (it.bitrateType == 0) {
                    binding.textViewQuality.text = getString(R.string.constant)
                } else {
                    binding.textViewQuality.text = getString(R.string.bitrate_variable_level, it.bitrateQuality)
                }

                binding.textViewBitrate.text = getString(R.string.kbps, it.bitrate)

                // The audio row is enabled and fully opaque only when caps report
                // audioCompressions; otherwise it is disabled and dimmed to 0.4 alpha. If caps are
                // null, the row is left unchanged.
                viewModel.channelEncoderConfig?.mainStreamEncoderCaps?.let { caps ->
                    if (caps.audioCompressions) {
                        binding.layoutAudioState.isEnabled = true
                        binding.audioSwitchConstraintLayout.alpha = 1.0f
                    } else {
                        binding.layoutAudioState.isEnabled = false
                        binding.audioSwitchConstraintLayout.alpha = 0.4f
                    }
                }

                binding.audioStateSwitch.isChecked = it.audioEnabled
            }
        }
    }

    private fun setupListeners() {
        // This uses an as? cast, so if the activity does not implement EncoderListener, listener
        // is null and every tap below does nothing.
        val listener = activity as? EncoderListener

        binding.layoutCompression.setOnClickListener {
            listener?.onCompressionClicked(true)
        }

        binding.layoutResolution.setOnClickListener {
            listener?.onResolutionClicked(true)
        }

        binding.layoutFrames.setOnClickListener {
            listener?.onFrameRateClicked(true)
        }

        binding.layoutQuality.setOnClickListener {
            listener?.onQualityClicked(true)
        }

        binding.layoutBitrate.setOnClickListener {
            listener?.onBitRateClicked(true)
        }

        binding.layoutAudioState.setOnClickListener {
            // This passes the switch's current state without toggling it. The switch only changes
            // when setupView or the config observer sets it.
            val checked = binding.audioStateSwitch.isChecked
            listener?.onAudioSwitchClicked(checked, true)
        }
    }

    fun registerObservers(){
        // Each emission rewrites every field. A null model or null main stream info leaves the
        // views unchanged. Unlike setupView, this does not update whether the audio row is
        // enabled.
        viewModel.encoderConfigLiveData.observe(viewLifecycleOwner) { model ->
            model?.mainStreamEncoderInfo?.let {
                binding.textViewCompression.text = VideoCompression.fromValue(it.compression).toString()
                binding.textViewFrames.text = getString(R.string.fps, it.fps)

                // For an UNKNOWN resolution, only the text before the first " - " of its string
                // form is shown. With no separator, the whole string is kept.
                if(VideoResolution.fromResolution(it.resWidth, it.resHeight) != VideoResolution.UNKNOWN) {
                    binding.textViewResolution.text = VideoResolution.fromResolution(it.resWidth, it.resHeight).toString()
                }else{
                    binding.textViewResolution.text = VideoResolution.fromResolution(it.resWidth, it.resHeight).toString()
                        .split(" - ").first()
                }

                if (it.bitrateType == 0) {
                    binding.textViewQuality.text = getString(R.string.constant)
                } else {
                    binding.textViewQuality.text = getString(R.string.bitrate_variable_level, it.bitrateQuality)
                }

                binding.textViewBitrate.text = getString(R.string.kbps, it.bitrate)

                binding.audioStateSwitch.isChecked = it.audioEnabled
            }
        }

        // Each of these observers overwrites a single text view, so whichever source emits last
        // decides what that field shows.
        viewModel.compressionLiveData.observe(viewLifecycleOwner) {
            binding.textViewCompression.text = it
        }

        viewModel.frameRateLiveData.observe(viewLifecycleOwner) {
            binding.textViewFrames.text =  getString(R.string.fps, it)
        }

        viewModel.resolutionLiveData.observe(viewLifecycleOwner) {
            binding.textViewResolution.text = it
        }

        viewModel.bitrateQualityLiveData.observe(viewLifecycleOwner) {
            // The pair holds the bitrate type first and the quality level second, and follows the
            // same constant-or-variable rule as setupView.
            if(it.first == 0){
                binding.textViewQuality.text = getString(R.string.constant)
            }else{
                binding.textViewQuality.text = getString(R.string.bitrate_variable_level, it.second)
            }
        }

        viewModel.bitrateLiveData.observe(viewLifecycleOwner){
            binding.textViewBitrate.text = getString(R.string.kbps, it)
        }
    }
}
