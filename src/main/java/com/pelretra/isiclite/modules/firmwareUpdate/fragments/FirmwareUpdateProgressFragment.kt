/*
 * Shows the live progress of a firmware update through download, install, reboot and finish
 * stages, driven by LiveData from the activity-scoped FirmwareUpdateViewModel. Once the view
 * exists, the fragment binds the layout, registers its observers and only then asks the view model
 * to run the update. Each state emission either switches to a new stage or refreshes the current
 * stage's progress bar and remaining-time text. Switching reveals the next stage's layout and
 * marks the previous one done. Button taps and error messages are handed to the host activity
 * through FirmwareUpdateProgressListener.
 */
package com.pelretra.isiclite.modules.firmwareUpdate.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentFirmwareUpdateProgressBinding
import com.pelretra.isiclite.devices.video.dahua.models.FirmwareUpdateState
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.firmwareUpdate.FirmwareUpdateViewModel
import java.util.concurrent.TimeUnit

class FirmwareUpdateProgressFragment : BaseFragment() {

    private lateinit var viewModel: FirmwareUpdateViewModel
    private lateinit var binding: FragmentFirmwareUpdateProgressBinding
    /**
     * Holds the stage whose texts were last applied. It is null until the first state arrives, so
     * the first DOWNLOADING or UPDATING emission always runs its stage setup.
     */
    private var currentState: FirmwareUpdateState? = null

    companion object {
        fun newInstance(): FirmwareUpdateProgressFragment {
            return FirmwareUpdateProgressFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFirmwareUpdateProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is taken from the activity's provider, so it is the same instance that
        // any other fragment of this activity obtains the same way.
        viewModel = ViewModelProvider(requireActivity()).get(FirmwareUpdateViewModel::class.java)
        setupView()
        registerObservers()

        // This is called last, after the observers exist, so the states it posts get rendered. It
        // runs again whenever the view is recreated.
        viewModel.executeUpdate()
    }

    private fun setupView() {
        binding.goToDevicesButton.setOnClickListener {
            (activity as? FirmwareUpdateProgressListener)?.onGoToDevicesClicked()
        }
    }

    private fun setDownloadState() {
        with(binding) {
            stateTitleTxt.text = getString(R.string.download_state_title)
            stateDescriptionTxt.text = getString(R.string.download_state_description)
            stateWarnTxt.text = getString(R.string.download_state_warn)
        }
    }

    /**
     * Stage layouts are only ever made visible, never hidden again, so the screen builds up as a
     * checklist. Each stage change swaps the previous stage's progress bar for its success icon.
     */
    private fun setInstallState() {
        with(binding) {
            stateTitleTxt.text = getString(R.string.install_state_title)
            stateDescriptionTxt.text = getString(R.string.install_state_description)
            stateWarnTxt.text = getString(R.string.install_state_warn)
            downloadProgressBar.visibility = View.GONE
            downloadRemainingTimeLayout.visibility = View.GONE
            downloadSuccessIcon.visibility = View.VISIBLE
            installRemainingTimeLayout.visibility = View.VISIBLE
            installStateLayout.visibility = View.VISIBLE
        }
    }

    private fun setRebootState() {
        with(binding) {
            stateTitleTxt.text = getString(R.string.reboot_state_title)
            stateDescriptionTxt.text = getString(R.string.reboot_state_description)
            stateWarnTxt.text = getString(R.string.reboot_state_warn)
            installProgressBar.visibility = View.GONE
            installRemainingTimeLayout.visibility = View.GONE
            installSuccessIcon.visibility = View.VISIBLE
            rebootStateLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only the warning text changes here; the title and description set by setRebootState stay on
     * screen.
     */
    private fun setFinishState() {
        with(binding) {
            stateWarnTxt.text = getString(R.string.finish_state_warn)
            successIcon.visibility = View.VISIBLE
            successTxt.visibility = View.VISIBLE
            goToDevicesButton.visibility = View.VISIBLE
            rebootProgressBar.visibility = View.GONE
            rebootSuccessIcon.visibility = View.VISIBLE
        }
    }

    private fun registerObservers() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            state ?: return@observe

            when (state) {
                FirmwareUpdateState.DOWNLOADING -> {
                    // Stage texts are set once per stage rather than on every progress update for
                    // that stage.
                    if (currentState != state) {
                        setDownloadState()
                        currentState = state
                    }
                    binding.downloadProgressBar.progress = state.progress
                    // Remaining time appears only once progress exceeds 5. At a progress of 3, for
                    // example, the estimating indicator stays visible and the time text is left
                    // untouched.
                    if (state.progress > 5) {
                        if (binding.downloadEstimatingProgressBar.visibility == View.VISIBLE)
                            binding.downloadEstimatingProgressBar.visibility = View.GONE
                        binding.downloadRemainingTimeTxt.text = getString(
                            R.string.remaining_time,
                            remainingTimeText(state.remainingTime)
                        )
                    }
                }
                FirmwareUpdateState.UPDATING -> {
                    if (currentState != state) {
                        setInstallState()
                        currentState = state
                    }
                    binding.installProgressBar.progress = state.progress
                    if (state.progress > 5) {
                        if (binding.installEstimatingProgressBar.visibility == View.VISIBLE)
                            binding.installEstimatingProgressBar.visibility = View.GONE
                        binding.installRemainingTimeTxt.text = getString(
                            R.string.remaining_time,
                            remainingTimeText(state.remainingTime)
                        )
                    }
                }
                // There is no guard here, so every SUCCESS emission reapplies the reboot layout,
                // and currentState is not updated.
                FirmwareUpdateState.SUCCESS -> {
                    setRebootState()
                }
                else -> {

                }
            }
        }
        // Any emission on this LiveData shows the finish layout; the emitted value itself is
        // ignored.
        viewModel.finishStateLiveData.observe(viewLifecycleOwner) {
            setFinishState()
        }
        // If the activity does not implement the listener, the message is silently dropped.
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) { message ->
            (activity as? FirmwareUpdateProgressListener)?.onMessage(message)
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds. For example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, producing "02 min e 05 seg". Values of 100 minutes or
     * more print with extra digits.
     */
    private fun remainingTimeText(milliseconds: Long): String {
        return String.format(
            "%02d min e %02d seg",
            TimeUnit.MILLISECONDS.toMinutes(milliseconds),
            TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        )
    }

    /**
     * The host activity implements this to handle navigation back to the devices screen and to
     * display error messages; the fragment reaches it by casting its activity.
     */
    interface FirmwareUpdateProgressListener {
        fun onGoToDevicesClicked()

        fun onMessage(message: String)
    }

}
