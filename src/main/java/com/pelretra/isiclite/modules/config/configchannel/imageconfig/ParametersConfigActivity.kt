/*
 * Lets the user tune the image parameters of one channel while watching it. The screen reads
 * deviceId and channelIndex from the intent, observes the ViewModel's current values, loading
 * state and errors, and wires each slider's release to the matching setter. It then asks the
 * ViewModel to load and starts the live video. The observers are registered before
 * viewModel.onCreate so that no emission is missed. onDestroy stops the channel stream that
 * onCreate started.
 */
package com.pelretra.isiclite.modules.config.configchannel.imageconfig

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.slider.Slider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityParametersConfigBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

/**
 * Brightness, contrast, saturation and hue of one channel (0..100, 50 = default), with the
 * channel's live video above the sliders so each change can be seen. A value is sent when the
 * slider is released, not on every step of a drag.
 */
class ParametersConfigActivity : BaseActivity(), MessageDialog.MessageDialogListener {

    private lateinit var binding: ActivityParametersConfigBinding
    private lateinit var viewModel: ParametersConfigViewModel
    /**
     * Both values come from intent extras. A missing deviceId stays empty and a missing index
     * means channel 0.
     */
    private var deviceId = ""
    private var channelIndex = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParametersConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra("deviceId") ?: ""
        channelIndex = intent.getLongExtra("channelIndex", 0L)
        setSupportActionBar(binding.toolbarImageConfig)
        showBackButton()

        viewModel = ViewModelProvider(this)[ParametersConfigViewModel::class.java]
        // Setting slider values in code does not fire the touch listener, so loaded values are not
        // sent back to the device.
        viewModel.imageLiveData.observe(this) {
            binding.brightnessSlider.value = it.brightness.toFloat()
            binding.contrastSlider.value = it.contrast.toFloat()
            binding.saturationSlider.value = it.saturation.toFloat()
            binding.hueSlider.value = it.hue.toFloat()
        }
        viewModel.loadingLiveData.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        viewModel.errorLiveData.observe(this) {
            showDialogFragment(
                // Without a first reading there is nothing to edit, so confirming closes the screen.
                MessageDialog.newInstance(
                    R.string.error, it ?: getString(R.string.connection_failure), viewModel.imageLiveData.value == null
                ),
                "MessageDialog"
            )
        }

        onRelease(binding.brightnessSlider) { viewModel.setBrightnessConfig(it) }
        onRelease(binding.contrastSlider) { viewModel.setContrastConfig(it) }
        onRelease(binding.saturationSlider) { viewModel.setSaturationConfig(it) }
        onRelease(binding.hueSlider) { viewModel.setHueConfig(it) }
        binding.restoreDefaultButton.setOnClickListener { viewModel.setDefaultImageConfig() }

        // The index is kept as a Long for playback and for stopping the stream, but the ViewModel
        // takes an Int.
        viewModel.onCreate(deviceId, channelIndex.toInt())
        // The playback callback is ignored. Only the picture matters here.
        binding.playbackVideoView.play(deviceId, channelIndex, false, false, null, this) { _, _ -> }
    }

    /**
     * Sends once per gesture. A drag from 50 to 70 sends only 70, truncated to an Int.
     */
    private fun onRelease(slider: Slider, send: (Int) -> Unit) {
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = Unit
            override fun onStopTrackingTouch(slider: Slider) = send(slider.value.toInt())
        })
    }

    /**
     * The flag is the one given when the dialog was built, true only if no reading had loaded.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) finish()
    }

    override fun onDestroy() {
        // Stops the stream opened in onCreate. If the device is no longer known, nothing is
        // stopped.
        VideoManager.getDevice(deviceId)?.forceStopChannels(listOf(channelIndex))
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back key.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
