/*
 * Edits an existing device: onCreate binds the form, wires the chip and field listeners and the
 * observers, then gives the intent extras to EditDeviceViewModel, whose videoDeviceLiveData fills
 * the form through prefill. The save button is the action view of a menu item, so the Rx
 * validation streams in setupFormListeners start only in onCreateOptionsMenu and gate that button.
 * Saving hands every field and chip to the view model; its loading, success, error and
 * serial-warning LiveData open dialogs whose listener answers decide whether the screen finishes.
 */
package com.pelretra.isiclite.modules.editdevice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding4.widget.textChanges
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.newdevices.InvalidSerialNumberWarningActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.CoachMarkDialog
import com.pelretra.isiclite.utils.dialogs.ConditionalMessageDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.IpFilterDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.enums.ConnectionMethodCoachMark
import com.pelretra.isiclite.utils.helpers.TextWatcherHelper
import com.pelretra.isiclite.utils.hideKeyboard
import com.pelretra.isiclite.utils.updateAlphaEnabledState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Edits a stored device with the same form as [com.pelretra.isiclite.modules.newdevices.NewDevicesFormActivity].
 * The serial identifies the device, so it is shown but cannot be edited. Saving reconnects to
 * test the new settings; the view model rolls the device back when that fails.
 */
class EditDeviceActivity : BaseActivity(),
    CoachMarkDialog.CoachMarkListener,
    MessageDialog.MessageDialogListener,
    ConfirmDialog.ConfirmDialogListener,
    IpFilterDialog.IpFilterDialogListener,
    ConditionalMessageDialog.ConditionalMessageDialogListener {

    private lateinit var binding: DeviceFormBinding
    lateinit var viewModel: EditDeviceViewModel
    /**
     * Null until the options menu is built; the safe call in the form stream skips it until then.
     */
    private var saveButton: MaterialButton? = null
    /**
     * Holds the validation streams; they are cleared and rebuilt when the menu is built again, and
     * disposed with the screen.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarEdit)
        showBackButton()
        title = getString(R.string.menu_edit_device)

        viewModel = ViewModelProvider(this)[EditDeviceViewModel::class.java]
        setupListeners()
        registerObservers()
        // Observers are attached first, so the device the view model loads from the extras reaches
        // prefill.
        viewModel.initWithExtras(intent.extras)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the coach mark returns until its flag is cleared, which the
        // dismissal hands on to the view model.
        if (DatabaseManager.shouldShowConnectionMethodCoachMark) {
            showDialogFragment(CoachMarkDialog.newInstance(ConnectionMethodCoachMark(false)), "CoachMarkDialog")
        }
    }

    override fun onDestroy() {
        // dispose rather than clear, since no stream is added after this point.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.confirm_toolbar_menu, menu)
        // The save button is the menu item's action view, so it takes its own click listener
        // instead of onOptionsItemSelected.
        saveButton = (menu.findItem(R.id.action_confirm).actionView as MaterialButton).apply {
            setOnClickListener { saveDevice() }
        }
        // The save button exists only now, so its state streams start here.
        setupFormListeners()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar arrow goes through the same path as system back, so the keyboard is
            // hidden either way.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }

    /** Fills the form with the stored device; the serial stays locked. */
    private fun prefill(device: VideoDeviceModel) = with(binding) {
        editTextNameDevice.setText(device.name)
        editTextSerial.setText(device.serial)
        editTextSerial.isEnabled = false
        // Dimmed, with the end icon removed, so the locked serial reads as fixed.
        serialInputLayout.alpha = 0.6f
        serialInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        editTextMainIp.setText(device.mainIp)
        // Two extra IP rows, filled by index; with one stored IP only the first is set and
        // getOrNull leaves the second empty.
        editTextPrimaryExtraIp.setText(device.extraIp.getOrNull(0))
        editTextSecondaryExtraIp.setText(device.extraIp.getOrNull(1))
        // The second row opens only for a non-blank stored second IP, and the first row's icon
        // then switches to remove.
        if (!device.extraIp.getOrNull(1).isNullOrBlank()) {
            secondaryExtraIpLayout.visibility = View.VISIBLE
            primaryExtraIpIcon.setImageResource(R.drawable.ic_remove_circle)
        } else {
            secondaryExtraIpLayout.visibility = View.GONE
        }
        editTextDdns.setText(device.ddns)
        // The numeric port becomes text, so the port validator sees it as typed input.
        editTextPort.setText(device.servicePort.toString())
        editTextUser.setText(device.username)
        editTextPassword.setText(device.password)

        // Setting isChecked fires no click listener, so setChipState is called below to match the
        // layouts and icons.
        cloudChip.isChecked = device.isCloudEnabled
        mainIpChip.isChecked = device.isMainIpEnabled
        extraIpChip.isChecked = device.isExtraIpEnabled
        ddnsChip.isChecked = device.isDdnsEnabled
        setChipState(cloudChip, serialInputLayout, R.drawable.ic_cloud_circle)
        setChipState(mainIpChip, mainIpInputLayout, R.drawable.ic_ip_circle)
        setChipState(extraIpChip, extraIpLayout, R.drawable.ic_extra_ip_circle)
        setChipState(ddnsChip, ddnsInputLayout, R.drawable.ic_domain_circle)
    }

    private fun setupListeners() = with(binding) {
        // Turning on cloud shows the serial field, which stays locked.
        cloudChip.setOnClickListener { setChipState(cloudChip, serialInputLayout, R.drawable.ic_cloud_circle) }
        mainIpChip.setOnClickListener {
            setChipState(mainIpChip, mainIpInputLayout, R.drawable.ic_ip_circle)
            // Re-sets the text so the field validation runs again for the new chip state
            editTextMainIp.setText(editTextMainIp.text)
        }
        ddnsChip.setOnClickListener {
            setChipState(ddnsChip, ddnsInputLayout, R.drawable.ic_domain_circle)
            editTextDdns.setText(editTextDdns.text)
        }
        extraIpChip.setOnClickListener {
            setChipState(extraIpChip, extraIpLayout, R.drawable.ic_extra_ip_circle)
            // Checking shows the first extra row; unchecking leaves it alone, since setChipState
            // hides the whole extra section.
            if (extraIpChip.isChecked) primaryExtraIpInputLayout.visibility = View.VISIBLE
            // Both extra rows are re-set, so their checks run again for the new chip state.
            editTextPrimaryExtraIp.setText(editTextPrimaryExtraIp.text)
            editTextSecondaryExtraIp.setText(editTextSecondaryExtraIp.text)
        }
        // As in the add form: one row shown adds the second, both shown moves the second into the first.
        primaryExtraIpIcon.setOnClickListener {
            if (secondaryExtraIpLayout.visibility != View.VISIBLE) {
                secondaryExtraIpLayout.visibility = View.VISIBLE
                editTextSecondaryExtraIp.setText(null)
                primaryExtraIpIcon.setImageResource(R.drawable.ic_remove_circle)
            } else {
                // The second row's text moves into the first before the second row is hidden and
                // emptied.
                editTextPrimaryExtraIp.setText(editTextSecondaryExtraIp.text)
                secondaryExtraIpLayout.visibility = View.GONE
                editTextSecondaryExtraIp.setText(null)
                primaryExtraIpIcon.setImageResource(R.drawable.ic_add_circle)
            }
        }
        // Closing the second row clears it, so a hidden field never carries an old address.
        secondaryExtraIpIcon.setOnClickListener {
            secondaryExtraIpLayout.visibility = View.GONE
            editTextSecondaryExtraIp.setText(null)
            primaryExtraIpIcon.setImageResource(R.drawable.ic_add_circle)
        }

        // Each triple pairs a field with its layout and the helper text shown while it is focused
        // or valid.
        listOf(
            Triple(editTextNameDevice, nameInputLayout, R.string.device_name_description),
            Triple(editTextMainIp, mainIpInputLayout, R.string.device_ip_description),
            Triple(editTextPrimaryExtraIp, primaryExtraIpInputLayout, R.string.device_ip_extra_description),
            Triple(editTextSecondaryExtraIp, secondaryExtraIpInputLayout, R.string.device_ip_extra_description),
            Triple(editTextDdns, ddnsInputLayout, R.string.ddns_description),
            Triple(editTextPort, portInputLayout, R.string.tcp_port_description),
            Triple(editTextUser, usernameInputLayout, R.string.username_description),
            Triple(editTextPassword, passwordInputLayout, R.string.password_description)
        ).forEach { (editText, layout, helper) ->
            // Focus shows the helper text; leaving a blank field shows the empty-field error.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && editText.text?.isBlank() == true) {
                    layout.error = getString(R.string.blank_field_error)
                    layout.isErrorEnabled = true
                } else {
                    layout.helperText = getString(helper)
                    layout.isErrorEnabled = false
                }
            }
        }
        listOf(editTextMainIp, editTextPrimaryExtraIp, editTextSecondaryExtraIp).forEach {
            // Each IP field gets a watcher built for that field.
            it.addTextChangedListener(TextWatcherHelper.ipTextWatcher(it))
        }
    }

    /** Save is enabled only while every field check passes; each field shows its own error. */
    private fun setupFormListeners() = with(binding) {
        // Cleared first, so building the menu again does not stack duplicate streams.
        disposables.clear()
        // Eight checks, one per field, each mapping the field's text to a Boolean; formCombiner
        // expects them all to be Booleans.
        val validForm = listOf(
            editTextNameDevice.textChanges().map(NotBlankFirst),
            editTextMainIp.textChanges().map(MainIpValidOrUnchecked(this)),
            editTextPrimaryExtraIp.textChanges().map(ExtraIpValidOrUnchecked(this)),
            editTextSecondaryExtraIp.textChanges().map(SecondaryExtraIpRequirement(this)),
            editTextDdns.textChanges().map(DdnsValidOrUnchecked(this)),
            editTextPort.textChanges().map(PortValidPredicate),
            editTextUser.textChanges().map(NotBlankSeventh),
            editTextPassword.textChanges().map(NotBlankEighth)
        )
        disposables.addAll(
            Observable.combineLatest(validForm, FormCombinerReference(this@EditDeviceActivity))
                .subscribe { saveButton?.updateAlphaEnabledState(it) },
            editTextPrimaryExtraIp.textChanges().map(ExtraIpInvalidPredicate)
                .subscribe(ExtraIpButtonStateUpdater(this), ExtraIpButtonDisabler(this)),
            fieldErrors(editTextNameDevice, nameInputLayout, DeviceNameBlankPredicate, R.string.blank_field_error,
                R.string.device_name_description, DeviceNameErrorClearer(this)),
            fieldErrors(editTextMainIp, mainIpInputLayout, MainIpInvalidPredicate, R.string.invalid_ip_error,
                R.string.device_ip_description, MainIpErrorClearer(this)),
            fieldErrors(editTextPrimaryExtraIp, primaryExtraIpInputLayout, PrimaryExtraIpValidator, R.string.invalid_ip_error,
                R.string.device_ip_extra_description, PrimaryExtraIpErrorClearer(this)),
            fieldErrors(editTextSecondaryExtraIp, secondaryExtraIpInputLayout, SecondaryExtraIpValidator, R.string.invalid_ip_error,
                R.string.device_ip_extra_description, SecondaryExtraIpErrorClearer(this)),
            fieldErrors(editTextDdns, ddnsInputLayout, DdnsInputInvalidPredicate, R.string.invalid_ddns_error,
                R.string.ddns_description, DdnsErrorClearer(this)),
            fieldErrors(editTextPort, portInputLayout, PortInvalidPredicate, R.string.invalid_port_error,
                R.string.tcp_port_description, PortErrorClearer(this)),
            fieldErrors(editTextUser, usernameInputLayout, UsernameValidator, R.string.invalid_user,
                R.string.username_description, UsernameErrorClearer(this)),
            fieldErrors(editTextPassword, passwordInputLayout, PasswordBlankPredicate, R.string.blank_field_error,
                R.string.password_description, PasswordErrorClearer(this))
        )
    }

    /**
     * Shows [errorRes] while the focused field is invalid and its helper text otherwise; fields
     * set from code while unfocused keep their state.
     */
    private fun fieldErrors(
        editText: EditText,
        layout: TextInputLayout,
        isInvalid: (CharSequence) -> Boolean,
        @StringRes errorRes: Int,
        @StringRes helperRes: Int,
        onStreamError: (Throwable) -> Unit
    ) = editText.textChanges().map(isInvalid).subscribe({ error ->
        if (editText.isFocused) {
            // A blank field shows the blank error whatever the check: focused "10.0" shows invalid
            // IP, an emptied field shows blank field.
            if (error) {
                layout.error = getString(if (editText.text?.isBlank() == true) R.string.blank_field_error else errorRes)
            } else {
                layout.helperText = getString(helperRes)
            }
            // Error mode follows the check, so a valid field drops back to its helper text.
            layout.isErrorEnabled = error
        }
    }, onStreamError)

    /** Logical AND of every field check; used through [FormCombinerReference]. */
    fun formCombiner(inputs: Array<out Any>): Boolean = inputs.all { it as Boolean }

    private fun setChipState(chip: Chip, inputLayout: View, iconResId: Int) {
        // Checked shows the method's input and the green check icon; unchecked hides the input and
        // restores the method's icon.
        inputLayout.visibility = if (chip.isChecked) View.VISIBLE else View.GONE
        chip.setChipIconResource(if (chip.isChecked) R.drawable.ic_check_circle_green else iconResId)
    }

    private fun saveDevice() = with(binding) {
        // Arguments are positional, so their order must match onConfirmClicked; the extra IPs
        // always arrive as two strings, blank ones as empty.
        viewModel.onConfirmClicked(
            this@EditDeviceActivity,
            editTextNameDevice.text.toString(),
            editTextUser.text.toString(),
            editTextPassword.text.toString(),
            editTextPort.text.toString(),
            editTextMainIp.text?.toString(),
            arrayOf(editTextPrimaryExtraIp.text?.toString() ?: "", editTextSecondaryExtraIp.text?.toString() ?: ""),
            editTextDdns.text?.toString(),
            cloudChip.isChecked,
            ddnsChip.isChecked,
            mainIpChip.isChecked,
            extraIpChip.isChecked
        )
    }

    private fun registerObservers() {
        viewModel.videoDeviceLiveData.observe(this) { prefill(it) }
        viewModel.isLoadingLiveData.observe(this) {
            // A null value counts as not loading and dismisses the loader.
            if (it == true) {
                // Cancelling the loader also cancels the connection test.
                showLoadingDialog(true, cancelCallback = CancelConnectionAction(this))
            } else {
                dismissLoadingDialog()
            }
        }
        // The success dialog's confirmation is answered by onConditionalMessageConfirmed.
        viewModel.showSuccessDialog.observe(this) {
            showDialogFragment(
                ConditionalMessageDialog.newInstance(R.string.success, getString(R.string.device_edited_success)),
                "ConditionalMessageDialog"
            )
        }
        viewModel.errorLiveData.observe(this) {
            // A null error falls back to the generic edit failure message.
            val message = it ?: getString(R.string.edit_device_error)
            // The SDK reports an IP filter refusal in Portuguese; it gets its own help dialog.
            if (message.contains("Filtro IP", true)) {
                showDialogFragment(IpFilterDialog.newInstance(), "IpFilterDialog")
            } else {
                // Error dialogs are created without the third argument that the IP warning passes.
                showDialogFragment(MessageDialog.newInstance(R.string.error, message), "MessageDialog")
            }
        }
        // The pair holds the title and the message resource; the know-more answer opens the serial
        // warning screen.
        viewModel.invalidSNWarningLiveData.observe(this) {
            showDialogFragment(
                ConfirmDialog.newInstance(it.first, getString(it.second), R.string.know_more, R.string.ok),
                "ConfirmDialog"
            )
        }
        // The UUID serial warning is only a message, with no follow-up action.
        viewModel.uuidSNWarningLiveData.observe(this) {
            showDialogFragment(MessageDialog.newInstance(it.first, getString(it.second)), "MessageDialog")
        }
    }

    // Success dialog: warns when only IP methods are left on, then leaves the form.
    override fun onConditionalMessageConfirmed() = with(binding) {
        // For example main IP on with DDNS and cloud off shows the warning; with DDNS or cloud on,
        // or no IP method, the form closes at once.
        if ((mainIpChip.isChecked || extraIpChip.isChecked) && !ddnsChip.isChecked && !cloudChip.isChecked) {
            showDialogFragment(
                MessageDialog.newInstance(R.string.warning, getString(R.string.add_ip_warning), true),
                "MessageDialog"
            )
        } else {
            finish()
        }
    }

    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        // Closes only when the dialog answers true; the IP warning above is created with true.
        if (shouldPerformAction) finish()
    }

    override fun onConfirmDialogConfirmed() {
        // The know-more answer of the invalid-serial warning opens its explanation screen.
        startActivity(Intent(this, InvalidSerialNumberWarningActivity::class.java))
    }

    /** The invalid-serial warning is only informative here; the form stays open. */
    override fun onConfirmDialogCanceled() {
    }

    override fun onHelpClicked() {
        // The help button of the IP filter dialog opens the manual's section on the IP filter.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfiguration.MANUAL_URL + "manual.html#filtroIP")))
    }

    override fun onCoachMarkDismiss() {
        // The dismissal is handed to the view model, which owns the coach-mark state.
        viewModel.onCoachMarkDismiss()
    }

    companion object {
        /**
         * Uses the deviceId extra, the same key the dashboard's deviceIntent sets for the other
         * device screens.
         */
        fun newIntent(context: Context, deviceId: String) =
            Intent(context, EditDeviceActivity::class.java).putExtra("deviceId", deviceId)
    }
}
