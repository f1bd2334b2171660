/*
 * Runs a screen for changing a video device's password, with three password fields: current, new
 * and confirmation. Each field is watched through an RxBinding text stream that sets or clears its
 * inline error and recomputes whether the toolbar save button is enabled. The button is enabled
 * only when the current password is non-blank and the new and confirmation passwords match and are
 * non-blank. A click hands the current and new passwords to the view model, which reports loading,
 * errors and success through LiveData observed here. Because the save button exists only once the
 * menu is inflated, the form listeners are attached in onCreateOptionsMenu, after onCreate has set
 * up the binding and the view model.
 */
package com.pelretra.isiclite.modules.config.editvideodevicepassword

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityEditVideoDevicePasswordBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.pelretra.isiclite.utils.hideKeyboard
import com.pelretra.isiclite.utils.updateAlphaEnabledState
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.extensions.showError
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EditVideoDevicePasswordActivity :
    BaseActivity(),
    MessageDialog.MessageDialogListener {

    private lateinit var binding: ActivityEditVideoDevicePasswordBinding
    private lateinit var viewModel: EditVideoDevicePasswordViewModel
    /**
     * Stays null until onCreateOptionsMenu runs, so setConfirmButtonState does nothing before
     * then.
     */
    private var saveButton: MaterialButton? = null
    /**
     * Holds the three text-change subscriptions, which are cleared in onDestroy so their callbacks
     * stop touching views of a destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditVideoDevicePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        setupViewModel()
        registerObservers()
        setupAccessibilityIds()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.confirm_toolbar_menu, menu)
        // The button is looked up first because the new and confirmation streams emit their
        // current text as soon as they are subscribed, and each emission updates the button state.
        setupSaveButton(menu)
        setupFormListeners()
        setConfirmButtonState()
        return true
    }

    private fun setupSaveButton(menu: Menu) {
        // The confirm menu item must be defined with a MaterialButton action view, or this cast
        // throws.
        saveButton = menu.findItem(R.id.action_confirm).actionView as MaterialButton
        saveButton?.setOnClickListener {
            hideKeyboard()
            FirebaseHelper.sendEvent("alteracao_da_senha_do_dispositivo")
            // The confirmation text is not sent, so the matching rule is enforced only through the
            // button's enabled state.
            viewModel.saveButtonClicked(
                this,
                binding.currentPasswordEditText.text.toString(),
                binding.newPasswordEditText.text.toString()
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupView() {
        setSupportActionBar(binding.toolbarEditVideoDevicePassword)
        showBackButton()

        title = getString(R.string.change_pass)
    }

    private fun setupViewModel() {
        // The provider scopes the view model to this activity, and initWithExtras receives the
        // launching intent's extras.
        viewModel = ViewModelProvider(this)[EditVideoDevicePasswordViewModel::class.java]
        viewModel.initWithExtras(intent.extras)
    }

    private fun validatePasswordsMatch(): Boolean {
        val password = binding.newPasswordEditText.text.toString()
        val confirmPassword = binding.confirmNewPasswordEditText.text.toString()

        // Example: "abc" and "abc" gives true, "abc" and "abd" gives false, and two empty fields
        // give false because of the blank checks.
        return password.isNotBlank() && confirmPassword.isNotBlank() && password == confirmPassword
    }

    internal fun setConfirmButtonState() {
        val currentPassword = binding.currentPasswordEditText.text.toString()
        val isCurrentPasswordNotEmpty = currentPassword.isNotBlank()
        // Example: current "old1" with new and confirmation both "new1" enables the button, but
        // leaving current blank disables it whatever the other fields hold.
        val shouldEnableConfirmButton = isCurrentPasswordNotEmpty && validatePasswordsMatch()

        saveButton?.let { it.updateAlphaEnabledState(shouldEnableConfirmButton) }
    }

    private fun setupFormListeners() {
        // Skipping the first emission keeps the empty-current-password error from appearing as
        // soon as the screen opens with an empty field.
        val currentPasswordDisposable = binding.currentPasswordEditText
            .textChanges()
            .skip(1) // skips the initial value emission
            .map { it.isBlank() }
            .subscribe({ isBlank ->
                if (isBlank) {
                    binding.currentPasswordInputLayout.showError(
                        getString(R.string.empty_currently_password)
                    )
                } else {
                    binding.currentPasswordInputLayout.showError(null)
                }

                setConfirmButtonState()
            }) {
                // Stream errors only clear the field's error text and end that subscription.
                binding.currentPasswordInputLayout.showError(null)
            }

        val newPasswordDisposable = binding.newPasswordEditText
            .textChanges()
            .map { it.toString() }
            .subscribe({ password ->
                if (password == binding.currentPasswordEditText.text.toString()) {
                    if (password.isNotBlank()) {
                        binding.newPasswordInputLayout.showError(
                            getString(R.string.error_new_password_equals_current)
                        )
                    } else {
                        binding.newPasswordInputLayout.showError(null)
                    }
                } else {
                    binding.newPasswordInputLayout.showError(null)
                }

                setConfirmButtonState()
            }) {
                binding.newPasswordInputLayout.showError(null)
            }

        val confirmNewPasswordDisposable = binding.confirmNewPasswordEditText
            .textChanges()
            .map { it.toString() }
            .subscribe({ confirmNewPassword ->
                if (confirmNewPassword != binding.newPasswordEditText.text.toString()) {
                    if (confirmNewPassword.isNotBlank()) {
                        binding.confirmNewPasswordInputLayout.showError(
                            getString(R.string.error_passwords_not_match)
                        )
                    } else {
                        binding.confirmNewPasswordInputLayout.showError(null)
                    }
                } else {
                    binding.confirmNewPasswordInputLayout.showError(null)
                }

                setConfirmButtonState()
            }) {
                binding.confirmNewPasswordInputLayout.showError(null)
            }

        compositeDisposable.addAll(
            currentPasswordDisposable,
            newPasswordDisposable,
            confirmNewPasswordDisposable
        )
    }

    private fun registerObservers() {
        // Null messages are ignored, so emitting null shows no dialog.
        viewModel.errorDialogLiveData.observe(this) { message ->
            message?.let { showErrorDialog(it) }
        }
        viewModel.showLoadingDialogLiveData.observe(this) {
            // A null value counts as false and dismisses the loading dialog.
            showLoading(it == true)
        }
        viewModel.showSuccessDialog.observe(this) {
            // Every emission shows the success dialog, whatever the emitted value.
            showSuccessDialog(true)
        }
    }

    private fun setupAccessibilityIds() {
        // Attaches fixed identifier strings to each field's end icon through
        // ContentDescriptionValues.
        ContentDescriptionValues.setEndIconContentId(
            binding.currentPasswordInputLayout,
            "SHOW_CURRENT_PASSWORD_BUTTON"
        )
        ContentDescriptionValues.setEndIconContentId(
            binding.newPasswordInputLayout,
            "SHOW_NEW_PASSWORD_BUTTON"
        )
        ContentDescriptionValues.setEndIconContentId(
            binding.confirmNewPasswordInputLayout,
            "SHOW_CONFIRMATION_PASSWORD_BUTTON"
        )
    }

    private fun showSuccessDialog(shouldFinishActivity: Boolean) {
        val message = getString(R.string.edit_device_password_success)
        // The dialog is given the finish flag, and onMessageDialogConfirmed closes the activity
        // only when it receives true.
        val dialog = MessageDialog.newInstance(R.string.success, message, shouldFinishActivity)

        showDialogFragment(dialog, "MessageDialog")
    }

    private fun showErrorDialog(message: String) {
        // Created without the finish flag, so confirming an error dialog keeps the user on the
        // form.
        val dialog = MessageDialog.newInstance(R.string.error, message)
        showDialogFragment(dialog, "MessageDialog")
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    /**
     * Called back by MessageDialog when it is confirmed, and a false value leaves the screen open.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
        }
    }
}
