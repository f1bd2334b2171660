/*
 * Shows a non-cancelable picker with three ways to sign in (code, cloud, local mode) and reports
 * the choice to the hosting activity. onCreateDialog inflates and labels the three option rows,
 * wires their clicks, then wraps the layout in a Material alert dialog whose only button just
 * closes it. Each option calls the matching LoginSelectorListener method on the activity and then
 * dismisses.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogLoginSelectorBinding
import com.pelretra.isiclite.devices.video.VideoManager

class LoginSelectorDialog : AppCompatDialogFragment() {

    /**
     * Created in setupView, which must run before setupListeners and before the builder reads
     * binding.root, or this lateinit access throws.
     */
    private lateinit var binding: DialogLoginSelectorBinding

    /**
     * This hard cast runs on the first option click, so the host activity must implement
     * LoginSelectorListener or that click throws ClassCastException.
     */
    private val listener: LoginSelectorListener by lazy {
        activity as LoginSelectorListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        // Back presses and outside touches do not close the dialog, so only an option or the
        // cancel button can.
        isCancelable = false

        setupView()
        setupListeners()
        return MaterialAlertDialogBuilder(activity)
            .setView(binding.root)
            .setPositiveButton(R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    private fun setupView() {
        binding = DialogLoginSelectorBinding.inflate(layoutInflater)

        binding.loginOtpBtn.accTitle.text = getString(R.string.code_access_title)
        binding.loginOtpBtn.accSubTitle.text = getString(R.string.code_access_subtitle)

        binding.loginItbCloudBtn.accTitle.text = getString(R.string.cloud_access_title)
        binding.loginItbCloudBtn.accSubTitle.text = getString(R.string.cloud_access_subtitle)

        binding.localModeBtn.accTitle.text = getString(R.string.local_access_title)
        binding.localModeBtn.accSubTitle.text = getString(R.string.local_access_subtitle)

        // The local-mode row is shown only when VideoManager.isEmpty() returns false.
        binding.localModeBtn.root.isVisible = !VideoManager.isEmpty()
    }

    private fun setupListeners() {
        binding.loginOtpBtn.root.setOnClickListener {
            listener.onLoginWithOtpClicked()
            dismiss()
        }

        binding.loginItbCloudBtn.root.setOnClickListener {
            listener.onLoginWithCloudClicked()
            dismiss()
        }

        binding.localModeBtn.root.setOnClickListener {
            listener.onLocalModeClicked()
            dismiss()
        }
    }

    interface LoginSelectorListener {
        fun onLoginWithOtpClicked()
        fun onLoginWithCloudClicked()
        fun onLocalModeClicked()
    }

    companion object {
        const val TAG = "LoginSelectorDialog"
        private const val FROM_WELCOME = "FromWelcome"

        /**
         * The flag is stored in the fragment arguments under FROM_WELCOME, so it survives fragment
         * recreation.
         */
        fun newInstance(isFromWelcome: Boolean) = LoginSelectorDialog().apply {
            val bundle = Bundle()
            bundle.putBoolean(FROM_WELCOME,  isFromWelcome)
            arguments = bundle
        }
    }
}
