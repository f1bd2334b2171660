package com.pelretra.isiclite.modules.migrateDevices

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityMigrateDevicesBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.cloud.reset.ResetActivity
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.extensions.toSpannableString

/**
 * <p><b>MigrateDevicesActivity</b> class:</p>
 * <p> Activity responsible for handling the account devices migration.</p>
 *
 * @see BaseActivity
 * @see ActivityMigrateDevicesBinding
 * @see MigrateDevicesViewModel
 */
class MigrateDevicesActivity : BaseActivity() {

    /**
     * Binding property for accessing the views defined in the activity_migrate_devices.xml layout file.
     */
    private lateinit var binding: ActivityMigrateDevicesBinding

    /**
     * An instance of MigrateDevicesViewModel for handling business logic.
     */
    private lateinit var viewModel: MigrateDevicesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMigrateDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider keyed to this activity returns the same instance across configuration
        // changes, so an in-flight fetch and its LiveData survive rotation.
        viewModel = ViewModelProvider(this)[MigrateDevicesViewModel::class.java]
        // Both checks must be enabled before the observers are registered, so the base activity's
        // checks apply from the first emission.
        setShouldCheckPendingSync(true)
        setShouldCheckConnection(true)
        setupView()
        // Observers go last because the binding and dialogs they touch must already exist;
        // LiveData then replays any current value, so a loading state set before rotation reopens
        // the loading dialog.
        registerObservers()
    }

    /**
     * Sets up the initial view state, including the toolbar, button listeners, and the formatted "migrate devices" message.
     *
     * This method configures various UI elements based on the activity's state and user interactions.
     */
    private fun setupView() {
        setupToolbar()
        setButtonStateListener()

        val translatedString = getString(R.string.migrate_devices_desc)
        // Each integer array describes one span of the description text; the two are passed
        // together in this order to toSpannableString.
        val firstSpan = resources.getIntArray(R.array.migrate_devices_first_span)
        val secondSpan = resources.getIntArray(R.array.migrate_devices_second_span)

        val spans = arrayOf(firstSpan, secondSpan)

        // The null first argument is passed as-is to toSpannableString, and only the span arrays
        // shape the styling.
        val spannableString = translatedString.toSpannableString(null, spans)
        binding.migrateDevicesDesc.text = spannableString

        binding.forgotPasswordButton.setOnClickListener { onForgotPasswordPressed() }
        binding.migrateDevicesButton.setOnClickListener {
            onMigrateDevicesPressed(
                binding.editTextUser.text.toString(),
                binding.editTextPassword.text.toString()
            )
        }
    }

    /**
     * Configures the toolbar with a back button and title.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        showBackButton()

        title = getString(R.string.migrate_devices)
    }

    /**
     * Sets up listener to manage button state changes based on input fields.
     *
     * The button is disabled if any input field is blank; otherwise, it's enabled.
     */
    private fun setButtonStateListener() {
        // Both fields share one watcher shape, and each re-reads both fields rather than just its
        // own text, so editing either one updates the button correctly.
        val allFields = listOf(binding.editTextUser, binding.editTextPassword)

        allFields.forEach { textInputEditText ->
            textInputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // isBlank treats whitespace-only input as empty, so a username of only spaces
                    // keeps the button disabled.
                    val hasEmptyField = binding.editTextUser.text.toString().isBlank()
                            || binding.editTextPassword.text.toString().isBlank()
                    // The button starts in whatever state the layout gives it, since this only
                    // runs after the first text change.
                    binding.migrateDevicesButton.isEnabled = !hasEmptyField
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    /**
     * Registers observers for various LiveData objects from the ViewModel.
     */
    private fun registerObservers() {
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // successLiveData is never reset, so after rotation its stored value is replayed and
        // onboarding would start again.
        viewModel.successLiveData.observe(this) {
            startOnboardingPelretraAccount()
        }

        // errorLiveData likewise replays its last message to a new observer, showing the dialog
        // again.
        viewModel.errorLiveData.observe(this) { errorMessage ->
            showErrorDialog(errorMessage)
        }

        viewModel.pendingSyncLiveData.observe(this) {
            showPendingSyncDialog()
        }
    }

    /**
     * Handles the click event for the migrate devices action.
     * This function is called when the user intends to migrate devices to an Pelretra account.
     *
     * It passes the user-provided username and password to the ViewModel,
     * which then fetches the device information.
     *
     * @param username The username entered by the user.
     * @param password The password entered by the user.
     */
    private fun onMigrateDevicesPressed(username: String, password: String) {
        viewModel.handleMigration(username, password)
    }

    /**
     * Displays a warning dialog to the user when there are pending synchronization tasks.
     */
    private fun showPendingSyncDialog() {
        val errorMessage = getString(R.string.pending_sync_migration_error)

        val messageDialog = MessageDialog.newInstance(R.string.warning, errorMessage)
        // Both dialogs use the same tag, so the base activity's showDialogFragment sees them as
        // the same dialog.
        showDialogFragment(messageDialog, "MessageDialog")
    }

    /**
     * Displays an error dialog with a custom error message.
     *
     * This function creates and shows a `MessageDialog` to inform the user of an error that occurred
     * during the migration process.
     *
     * @param errorMessage The message describing the error that occurred.
     */
    private fun showErrorDialog(errorMessage: String) {
        val messageDialog = MessageDialog.newInstance(R.string.error, errorMessage)
        showDialogFragment(messageDialog, "MessageDialog")
    }

    /**
     * Navigates to the Onboarding screen for an Pelretra account, flagged as a device migration.
     */
    private fun startOnboardingPelretraAccount() {
        val intent = Intent(this, OnboardingPelretraAccountActivity::class.java)
        // The "MIGRATE_DEVICES" extra must match the key read by
        // OnboardingPelretraAccountActivity; a typo silently drops the migration flag.
        intent.putExtra("MIGRATE_DEVICES", true)
        startActivity(intent)
    }

    /**
     * Handles the "Forgot Password" button click and starts ResetActivity.
     */
    private fun onForgotPasswordPressed() {
        val intent = Intent(this, ResetActivity::class.java)
        startActivity(intent)
    }
}
