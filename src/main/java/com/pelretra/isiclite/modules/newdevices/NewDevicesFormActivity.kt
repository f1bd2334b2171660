/*
 * Builds and runs the form for registering a new video device, then hands the entered values to
 * NewDevicesViewModel and reacts to its LiveData with dialogs and navigation. onCreate reads an
 * optional device, sent as JSON, and an optional scanned serial from the intent. It sets the
 * default chip and field state, attaches click and focus listeners, and starts observing the view
 * model. Once the toolbar menu exists, RxBinding text streams check each field and enable the save
 * button. The dialog listener callbacks finish the flow: they open the dashboard, the
 * invalid-serial screen or the IP filter help.
 */
package com.pelretra.isiclite.modules.newdevices

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.pelretra.isiclite.utils.hideKeyboard
import com.pelretra.isiclite.utils.updateAlphaEnabledState
import com.pelretra.isiclite.utils.dialogs.CoachMarkDialog
import com.pelretra.isiclite.utils.extensions.isIpAddress
import com.pelretra.isiclite.utils.dialogs.ConditionalMessageDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.IpFilterDialog
import com.pelretra.isiclite.utils.dialogs.KnowMoreDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.enums.ConnectionMethodCoachMark
import com.pelretra.isiclite.utils.helpers.TextWatcherHelper
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Each implemented dialog listener interface comes back as an override near the bottom of the
 * class. Those overrides turn the user's answer in a dialog into a view-model call or a navigation
 * step.
 */
class NewDevicesFormActivity : BaseActivity(),
    CoachMarkDialog.CoachMarkListener,
    MessageDialog.MessageDialogListener,
    KnowMoreDialog.KnowMoreDialogListener,
    ConfirmDialog.ConfirmDialogListener,
    IpFilterDialog.IpFilterDialogListener,
    ConditionalMessageDialog.ConditionalMessageDialogListener {
    /**
     * Set at the start of onCreate. Every other method reads views through it, so none may run
     * before onCreate.
     */
    private lateinit var binding: DeviceFormBinding
    /**
     * Stays null until onCreateOptionsMenu inflates the toolbar menu. The validity subscription
     * writes to it with a safe call, so emissions that arrive before the menu exists are dropped.
     */
    private var saveButton: MaterialButton? = null
    internal lateinit var viewModel: NewDevicesViewModel
    /**
     * Holds every form-validation subscription. setupFormListeners clears it and refills it, and
     * onDestroy disposes it.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Registered as a property initializer, so the launcher exists before the activity reaches
     * STARTED. That is when the Activity Result API requires registration. A cancelled scan, or
     * any other non-OK result, leaves the serial field untouched.
     */
    private val openQrCodeReader: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // The serial comes from the "serial" extra of the returned intent. updateSerial
                // then writes it into the field and locks the field.
                val serialResult = result.data?.extras?.get("serial").toString()
                updateSerial(serialResult)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DeviceFormBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Gson returns null for a null JSON string, so an intent without a "device" extra gives a
        // null deviceModel.
        val deviceModel: VideoDeviceModel? = Gson().fromJson(intent?.getStringExtra("device"), VideoDeviceModel::class.java)
        val scannedSerial: String? = intent.extras?.getString("serial")

        // The view model must exist before registerObservers subscribes to its LiveData.
        setupViewModel()
        // setupView runs before setupListeners, so its programmatic chip changes and setText calls
        // happen before any click or focus listener is attached.
        setupView(deviceModel,scannedSerial)
        setupListeners()
        registerObservers()
        setupAccessibilityIds()
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume. The coach mark shows again each time the activity comes
        // back to the foreground while the DatabaseManager flag stays true.
        if (DatabaseManager.shouldShowConnectionMethodCoachMark) {
            startConnectionMethodCoachMark()
        }
    }

    /**
     * Responsible to initial component setup
     */
    private fun setupView(defaultDevice: VideoDeviceModel?, scannedSerial: String?) {
        setupToolbar()
        setupSerialEditText()
        // Default connection method: cloud is checked and its serial field is visible. The main IP
        // and DDNS fields are hidden.
        binding.apply {
            cloudChip.isChecked = true
            setChipState(cloudChip, serialInputLayout, R.drawable.ic_cloud_circle)
            mainIpChip.isChecked = false
            setChipState(mainIpChip, mainIpInputLayout, R.drawable.ic_ip_circle)
            ddnsChip.isChecked = false
            setChipState(ddnsChip, ddnsInputLayout, R.drawable.ic_domain_circle)
        }

        // A device passed in prefills only non-blank IP and serial values. The main IP chip stays
        // unchecked, so a prefilled IP field stays hidden until the user checks that chip.
        defaultDevice?.let {
            if (it.mainIp.isNotBlank()) {
                binding.editTextMainIp.setText(it.mainIp)
            }
            if (it.serial.isNotBlank()) {
                binding.editTextSerial.setText(it.serial)
            }
            binding.ddnsChip.isChecked = false
            setChipState(binding.ddnsChip, binding.ddnsInputLayout, R.drawable.ic_domain_circle)
        }


        // A serial passed in the intent replaces any serial copied from the device above.
        // updateSerial also disables the field and removes its QR icon. The IP and DDNS chips are
        // forced off again.
        scannedSerial?.let {
            binding.editTextSerial.text?.clear()
            updateSerial(it)

            binding.mainIpChip.isChecked = false
            setChipState(binding.mainIpChip, binding.mainIpInputLayout, R.drawable.ic_ip_circle)
            binding.ddnsChip.isChecked = false
            setChipState(binding.ddnsChip, binding.ddnsInputLayout, R.drawable.ic_domain_circle)
        }

        // Port and user are always prefilled with these fixed values. This happens after the
        // device branch, so a device passed in never changes them.
        binding.editTextPort.setText("37777")
        binding.editTextUser.setText("admin")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarEdit)
        showBackButton()
    }

    private fun setupSerialEditText() {
        // The list copies the filters already on the field and adds AllCaps to them, so filters
        // set in the layout stay. Typed or pasted letters are turned to upper case.
        val currentFilter = binding.editTextSerial.filters.toMutableList().apply {
            add(InputFilter.AllCaps())
        }.toTypedArray()
        binding.editTextSerial.filters = currentFilter
    }

    /**
     * The save button only exists after the menu is inflated. For that reason the validation
     * streams that toggle it are set up here and not in onCreate.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.confirm_toolbar_menu, menu)
        setupSaveButton(menu)
        // RxBinding textChanges emits the current text when subscribed, so every field is checked
        // at once, including the values prefilled by setupView.
        setupFormListeners()
        return true
    }

    /**
     * Inicializa o botão de salvar no menu da toolbar
     */
    private fun setupSaveButton(menu: Menu) {
        // The confirm menu item uses a MaterialButton as its action view. Clicks are handled on
        // that view, not through onOptionsItemSelected.
        saveButton = menu.findItem(R.id.action_confirm).actionView as MaterialButton
        saveButton?.apply {
            setOnClickListener {
                createDevice()
            }
        }
    }

    /**
     * Responsible for view click listeners
     */
    private fun setupListeners() {
        binding.apply {
            // setChipState reads the chip's checked state as it is when the listener runs, and
            // shows or hides the linked field to match.
            cloudChip.setOnClickListener {
                setChipState(cloudChip, serialInputLayout, R.drawable.ic_cloud_circle)
                // Re-sets the text so the field validation runs again
                editTextSerial.setText(editTextSerial.text)
            }
            // The IP and DDNS checks read chip state from the binding. Setting the text again
            // makes textChanges emit, so they re-run under the new chip state. Without it, the
            // save button would keep the old result until the next keystroke.
            mainIpChip.setOnClickListener {
                setChipState(mainIpChip, mainIpInputLayout, R.drawable.ic_ip_circle)
                editTextMainIp.setText(editTextMainIp.text)
            }
            ddnsChip.setOnClickListener {
                setChipState(ddnsChip, ddnsInputLayout, R.drawable.ic_domain_circle)
                editTextDdns.setText(editTextDdns.text)
            }

            // The QR end icon starts the scanner through the launcher registered above. The result
            // arrives in the launcher callback, not here.
            serialInputLayout.setEndIconOnClickListener {
                val intent = Intent(this@NewDevicesFormActivity, NewDevicesFormQrCodeReader::class.java)
                openQrCodeReader.launch(intent)
            }
            // Checking the chip shows the primary extra IP row. Unchecking it only hides the outer
            // extraIpLayout through setChipState; the row's own visibility is not reset.
            extraIpChip.setOnClickListener {
                setChipState(extraIpChip, extraIpLayout, R.drawable.ic_extra_ip_circle)
                if (extraIpChip.isChecked) {
                    primaryExtraIpInputLayout.visibility = View.VISIBLE
                }
                editTextPrimaryExtraIp.setText(editTextPrimaryExtraIp.text)
                editTextSecondaryExtraIp.setText(editTextSecondaryExtraIp.text)
            }
            // The primary icon works as a toggle. With one row visible it adds the cleared second
            // row and shows a remove icon. With both rows visible it removes one row and shows an
            // add icon.
            primaryExtraIpIcon.setOnClickListener {
                if (primaryExtraIpLayout.visibility == View.VISIBLE && secondaryExtraIpLayout.visibility != View.VISIBLE) {
                    secondaryExtraIpLayout.visibility = View.VISIBLE
                    editTextSecondaryExtraIp.setText(null)
                    primaryExtraIpIcon.setImageDrawable(getDrawable(R.drawable.ic_remove_circle))
                } else if (primaryExtraIpLayout.visibility == View.VISIBLE && secondaryExtraIpLayout.visibility == View.VISIBLE) {
                    // When both rows are visible, removing through the primary icon copies the
                    // second address into the first row before the second row is hidden. For
                    // example, rows "A" and "B" become a single row "B".
                    editTextPrimaryExtraIp.setText(editTextSecondaryExtraIp.text)
                    secondaryExtraIpLayout.visibility = View.GONE
                    editTextSecondaryExtraIp.setText(null)
                    primaryExtraIpIcon.setImageDrawable(getDrawable(R.drawable.ic_add_circle))
                }
            }
            // Removing the second row clears its text. The secondary field therefore never keeps a
            // hidden value, and its textChanges emit again so validation re-runs.
            secondaryExtraIpIcon.setOnClickListener {
                secondaryExtraIpLayout.visibility = View.GONE
                editTextSecondaryExtraIp.setText(null)
                primaryExtraIpIcon.setImageDrawable(getDrawable(R.drawable.ic_add_circle))
            }

            // Focus listeners that show the helper text or the empty field error
            editTextNameDevice.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // On focus the helper text is shown. On blur a blank field gets the
                    // blank-field error. A filled field gets its helper text back, with the error
                    // disabled.
                    nameInputLayout.handleFieldHelperText(
                        getString(R.string.device_name_description)
                    )
                } else if (editTextNameDevice.text?.isBlank() == true) {
                    showEmptyInputLayoutError(nameInputLayout)
                } else {
                    nameInputLayout.handleFieldHelperText(
                        getString(R.string.device_name_description),
                        false
                    )
                }
            }

            editTextSerial.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    serialInputLayout.handleFieldHelperText(getString(R.string.serial_description))
                } else if (editTextSerial.text?.isBlank() == true) {
                    showEmptyInputLayoutError(serialInputLayout)
                } else {
                    serialInputLayout.handleFieldHelperText(
                        getString(R.string.serial_description),
                        false
                    )
                }
            }

            editTextMainIp.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mainIpInputLayout.handleFieldHelperText(
                        getString(R.string.device_ip_description)
                    )
                } else if (editTextMainIp.text?.isBlank() == true) {
                    showEmptyInputLayoutError(mainIpInputLayout)
                } else {
                    mainIpInputLayout.handleFieldHelperText(
                        getString(R.string.device_ip_description),
                        false
                    )
                }
            }
            editTextPrimaryExtraIp.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    primaryExtraIpInputLayout.handleFieldHelperText(
                        getString(R.string.device_ip_extra_description)
                    )
                } else if (editTextPrimaryExtraIp.text?.isBlank() == true) {
                    showEmptyInputLayoutError(primaryExtraIpInputLayout)
                } else {
                    primaryExtraIpInputLayout.handleFieldHelperText(
                        getString(R.string.device_ip_extra_description),
                        false
                    )
                }
            }
            editTextSecondaryExtraIp.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    secondaryExtraIpInputLayout.handleFieldHelperText(
                        getString(R.string.device_ip_extra_description)
                    )
                } else if (editTextSecondaryExtraIp.text?.isBlank() == true) {
                    showEmptyInputLayoutError(secondaryExtraIpInputLayout)
                } else {
                    secondaryExtraIpInputLayout.handleFieldHelperText(
                        getString(R.string.device_ip_extra_description),
                        false
                    )
                }
            }

            editTextDdns.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    ddnsInputLayout.handleFieldHelperText(getString(R.string.ddns_description))
                } else if (editTextDdns.text?.isBlank() == true) {
                    showEmptyInputLayoutError(ddnsInputLayout)
                } else {
                    ddnsInputLayout.handleFieldHelperText(
                        getString(R.string.ddns_description),
                        false
                    )
                }
            }

            editTextPort.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    portInputLayout.handleFieldHelperText(getString(R.string.tcp_port_description))
                } else if (editTextPort.text?.isBlank() == true) {
                    showEmptyInputLayoutError(portInputLayout)
                } else {
                    portInputLayout.handleFieldHelperText(
                        getString(R.string.tcp_port_description),
                        false
                    )
                }
            }

            editTextUser.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    usernameInputLayout.handleFieldHelperText(getString(R.string.username_description))
                } else if (editTextUser.text?.isBlank() == true) {
                    showEmptyInputLayoutError(usernameInputLayout)
                } else {
                    usernameInputLayout.handleFieldHelperText(
                        getString(R.string.username_description),
                        false
                    )
                }
            }

            // This replaces the field's filter array, so only this filter stays. It strips all
            // whitespace from inserted text; pasting "ad min" inserts "admin".
            editTextUser.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                source.toString().filterNot { it.isWhitespace() }
            })

            editTextPassword.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    passwordInputLayout.handleFieldHelperText(getString(R.string.password_description))
                } else if (editTextPassword.text?.isBlank() == true) {
                    showEmptyInputLayoutError(passwordInputLayout)
                } else {
                    passwordInputLayout.handleFieldHelperText(
                        getString(R.string.password_description),
                        false
                    )
                }
            }

            // Each IP field gets its own TextWatcherHelper watcher. These run next to the
            // RxBinding streams that setupFormListeners attaches to the same fields.
            editTextMainIp.addTextChangedListener(
                TextWatcherHelper.ipTextWatcher(editTextMainIp)
            )
            editTextPrimaryExtraIp.addTextChangedListener(
                TextWatcherHelper.ipTextWatcher(editTextPrimaryExtraIp)
            )
            editTextSecondaryExtraIp.addTextChangedListener(
                TextWatcherHelper.ipTextWatcher(editTextSecondaryExtraIp)
            )
        }
    }

    /**
     * The message is set first, then errorEnabled. The layout then shows the blank-field message
     * right away, replacing the helper text.
     */
    private fun showEmptyInputLayoutError(inputLayout: TextInputLayout) {
        inputLayout.apply {
            error = getString(R.string.blank_field_error)
            isErrorEnabled = true
        }
    }

    /**
     * Sets the save button state based on the user filling the form fields
     */
    private fun setupFormListeners() {
        // The menu may be created again; the old streams are dropped first.
        disposables.clear()
        // Each field is watched twice. One stream feeds the combined validity used by the save
        // button. A second stream shows or clears that field's own error.
        binding.apply {
            // The order of this list decides the order of values that formCombiner receives. Every
            // mapper returns a Boolean, which the cast in formCombiner relies on.
            val validFormObservables = mutableListOf(
                editTextNameDevice.textChanges()
                    .map {
                        nameDeviceFilled(it)
                    },
                editTextSerial.textChanges()
                    .map {
                        serialFilled(this, it)
                    },
                editTextMainIp.textChanges()
                    .map {
                        mainIpFilled(this, it)
                    },
                editTextPrimaryExtraIp.textChanges()
                    .map { primaryExtraIpFilled(this, it) },
                editTextSecondaryExtraIp.textChanges()
                    .map { secondaryExtraIpFilled(this, it) },
                editTextDdns.textChanges()
                    .map {
                        ddnsFilled(this, it)
                    },
                editTextPort.textChanges()
                    .map {
                        portFilled(it)
                    },
                editTextUser.textChanges()
                    .map {
                        userFilled(it)
                    },
                editTextPassword.textChanges()
                    .map {
                        passwordFilled(it)
                    }
            )

            // This stream drives only the add-row button of the extra IP rows. If the stream
            // fails, the button is put in its disabled state.
            val extraIpDisposable =
                editTextPrimaryExtraIp.textChanges().map {
                    extraIpButtonEnabled(it)
                }.subscribe({ extraIpEnabled ->
                    extraIpButtonState(this, extraIpEnabled)
                }, {
                    extraIpButtonState(this, false)
                })

            // combineLatest emits only after every source has emitted once. That happens straight
            // away because textChanges starts with the current text. Any later keystroke
            // recomputes the result from the latest value of all nine fields.
            val disposable = Observable.combineLatest(
                validFormObservables
            ) {
                formCombiner(it)
            }.subscribe {
                saveButton?.apply {
                    updateAlphaEnabledState(it)
                }
            }

            // Each map output is negated so that the subscriber receives true when there is an
            // error. If a stream fails, the field's error state is switched on, and that stream
            // stops emitting.
            val devicenameDisposable =
                editTextNameDevice.textChanges()
                    .map {
                        !nameDeviceFilled(it)
                    }.subscribe({ error ->
                        editTextNameDevice.handleFieldError(
                            nameInputLayout,
                            R.string.blank_field_error,
                            R.string.device_name_description,
                            error
                        )
                    }, {
                        nameInputLayout.isErrorEnabled = true
                    })

            val serialDisposable =
                editTextSerial.textChanges()
                    .map {
                        !serialFilled(this, it)
                    }.subscribe({ error ->
                        editTextSerial.handleFieldError(
                            serialInputLayout,
                            R.string.invalid_serial_error,
                            R.string.serial_description,
                            error
                        )
                    }, {
                        serialInputLayout.isErrorEnabled = true
                    })

            val ipDisposable =
                editTextMainIp.textChanges()
                    .map {
                        !mainIpFilled(this, it)
                    }.subscribe({ error ->
                        editTextMainIp.handleFieldError(
                            mainIpInputLayout,
                            R.string.invalid_ip_error,
                            R.string.device_ip_description,
                            error
                        )
                    }, {
                        mainIpInputLayout.isErrorEnabled = true
                    })

            val extraIpDisposableText =
                editTextPrimaryExtraIp.textChanges()
                    .map {
                        !primaryExtraIpFilled(this, it)
                    }.subscribe({ error ->
                        editTextPrimaryExtraIp.handleFieldError(
                            primaryExtraIpInputLayout,
                            R.string.invalid_ip_error,
                            R.string.device_ip_extra_description,
                            error
                        )
                    }, {
                        primaryExtraIpInputLayout.isErrorEnabled = true
                    })

            val extraIpSecondaryDisposableText =
                editTextSecondaryExtraIp.textChanges()
                    .map {
                        !secondaryExtraIpFilled(this, it)
                    }.subscribe({ error ->
                        editTextSecondaryExtraIp.handleFieldError(
                            secondaryExtraIpInputLayout,
                            R.string.invalid_ip_error,
                            R.string.device_ip_extra_description,
                            error
                        )
                    }, {
                        secondaryExtraIpInputLayout.isErrorEnabled = true
                    })

            val ddnsDisposable =
                editTextDdns.textChanges()
                    .map {
                        !ddnsFilled(this, it)
                    }.subscribe({ error ->
                        editTextDdns.handleFieldError(
                            ddnsInputLayout,
                            R.string.invalid_ddns_error,
                            R.string.ddns_description,
                            error
                        )
                    }, {
                        ddnsInputLayout.isErrorEnabled = true
                    })

            val tcpPortDisposable =
                editTextPort.textChanges()
                    .map {
                        !portFilled(it)
                    }.subscribe({ error ->
                        editTextPort.handleFieldError(
                            portInputLayout,
                            R.string.invalid_port_error,
                            R.string.tcp_port_description,
                            error

                        )
                    }, {
                        portInputLayout.isErrorEnabled = true
                    })

            // The error text depends on why the check failed. Blank input gets the blank-field
            // message; any other rejected input gets the invalid-user message.
            val userDisposable =
                editTextUser.textChanges()
                    .map {
                        !userFilled(it)
                    }.subscribe({ error ->
                        val errorString =
                            if (editTextUser.text?.isBlank() == true) R.string.blank_field_error else R.string.invalid_user
                        editTextUser.handleFieldError(
                            usernameInputLayout,
                            errorString,
                                R.string.username_description,
                            error
                        )
                    }, {
                        usernameInputLayout.isErrorEnabled = true
                    })

            val passwordDisposable =
                editTextPassword.textChanges()
                    .map {
                        !passwordFilled(it)
                    }.subscribe({ error ->
                        editTextPassword.handleFieldError(
                            passwordInputLayout,
                            R.string.blank_field_error,
                            R.string.password_description,
                            error
                        )
                    }, {
                        passwordInputLayout.isErrorEnabled = true
                    })

            // Each subscription is added here so that a later clear() in this method, or dispose()
            // in onDestroy, ends every stream together.
            disposables.addAll(
                extraIpDisposable,
                disposable,
                devicenameDisposable,
                serialDisposable,
                ipDisposable,
                extraIpDisposableText,
                extraIpSecondaryDisposableText,
                ddnsDisposable,
                tcpPortDisposable,
                userDisposable,
                passwordDisposable
            )
        }
    }

    /**
     * The form is valid only when every field observable reports true
     */
    internal fun formCombiner(inputs: Array<out Any?>): Boolean {
        // Starting from true, any false input makes the result false. An empty array returns true.
        // Example: [true, false, true] gives true, then false, then false.
        var valid = true
        for (input in inputs) {
            // The and operator does not short-circuit, so every input is cast. A non-Boolean input
            // would throw ClassCastException.
            valid = valid and (input as Boolean)
        }
        return valid
    }

    // Field validators. Each returns true when the field lets the form be saved; a field whose
    // chip is unchecked always passes. The rules live in the predicate classes of this package.
    private fun nameDeviceFilled(text: CharSequence) = NotBlankFilter(text)

    /**
     * The predicate gets the whole binding, so its result can depend on other views, such as chip
     * state, and not only on the text passed in.
     */
    private fun serialFilled(binding: DeviceFormBinding, text: CharSequence) =
        CloudSerialPredicate(binding)(text)

    private fun mainIpFilled(binding: DeviceFormBinding, text: CharSequence) =
        MainIpValidPredicate(binding)(text)

    private fun primaryExtraIpFilled(binding: DeviceFormBinding, text: CharSequence) =
        ExtraIpValidPredicate(binding)(text)

    /**
     * The second extra IP check takes the binding as well, so whether that row is visible can
     * change the result.
     */
    private fun secondaryExtraIpFilled(binding: DeviceFormBinding, text: CharSequence) =
        SecondaryExtraIpVisiblePredicate(binding)(text)

    private fun ddnsFilled(binding: DeviceFormBinding, text: CharSequence) =
        DdnsValidPredicate(binding)(text)

    private fun portFilled(text: CharSequence) = TcpPortValidPredicate(text)

    /**
     * The predicate reports an invalid name. The negation turns that into the "filled" meaning
     * used by the other validators.
     */
    private fun userFilled(text: CharSequence) = !UsernameInvalidPredicate(text)

    /**
     * Negated for the same reason: the predicate reports a blank password, and this method reports
     * that the field passes.
     */
    private fun passwordFilled(text: CharSequence) = !PasswordBlankPredicate(text)

    /** A second extra IP row may only be added once the first holds a valid address. */
    private fun extraIpButtonEnabled(text: CharSequence) = text.isNotBlank() && text.toString().isIpAddress()

    /** ExtraIpButtonToggle takes the inverse flag (true = error). */
    private fun extraIpButtonState(binding: DeviceFormBinding, enabled: Boolean) =
        ExtraIpButtonToggle(binding)(!enabled)

    /**
     * Used both for a scan result and for a serial passed in the intent. The field is disabled and
     * dimmed, and the QR end icon is removed, so the serial cannot be edited or scanned again.
     */
    private fun updateSerial(serial: String) {
        binding.apply {
            editTextSerial.setText(serial)
            // The field and its layout get their own alpha values, so the disabled input looks
            // fainter than its outline.
            editTextSerial.alpha = 0.4f
            editTextSerial.isEnabled = false

            serialInputLayout.alpha = 0.6f
            serialInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    /**
     * Sets the helper text for a TextInputLayout
     * The error is cleared unless the field is focused and has no error enabled
     */
    private fun TextInputLayout.handleFieldHelperText(helperText: String, hasFocus: Boolean = true) {
        // Both branches set the same helper text. Only the else branch also turns off the error. A
        // blur call (hasFocus false) therefore always clears the error, and a focus call clears it
        // only when it was on.
        if (hasFocus && !this.isErrorEnabled) {
            this.helperText = helperText
        } else {
            this.helperText = helperText
            this.isErrorEnabled = false
        }
    }

    /**
     * While the field is focused, shows the error message when there is an error
     * or the helper text otherwise
     */
    private fun EditText.handleFieldError(
        inputLayout: TextInputLayout,
        errorStringRes: Int,
        helperStringRes: Int,
        error: Boolean
    ) {
        // Errors change only for the focused field. Text set by code on an unfocused field, such
        // as the re-sets done by the chip listeners, does not show an error. The focus listeners
        // handle the blank case on blur.
        if (this.isFocused) {
            if (error) {
                inputLayout.apply {
                    this.error = getString(errorStringRes)
                }
            } else {
                inputLayout.apply {
                    helperText = getString(helperStringRes)
                }
            }
            inputLayout.apply {
                // Set after the text, so true shows the error message just set, and false hides
                // the error and shows the helper text.
                isErrorEnabled = error
            }
        }
    }

    /**
     * Handles the chip states and its linked view visibility
     */
    private fun setChipState(chip: Chip, inputLayout: View, iconResId: Int) {
        // A checked chip shows its linked view and a check icon. An unchecked chip hides the view
        // with GONE, so it takes no space, and gets the icon passed in.
        if (chip.isChecked) {
            inputLayout.visibility = View.VISIBLE
            chip.setChipIconResource(R.drawable.ic_check_circle_green)
        } else {
            inputLayout.visibility = View.GONE
            chip.setChipIconResource(iconResId)
        }
    }

    /**
     * Responsible for instantiate viewModel
     */
    private fun setupViewModel() {
        // ViewModelProvider scoped to this activity returns the same view model after a
        // configuration change, so loading state and pending LiveData stay.
        viewModel = ViewModelProvider(this)[NewDevicesViewModel::class.java]
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so no text stream touches the views or the save button
        // after destruction begins.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        //Hides keyboard when going back
        hideKeyboard(this)
        super.onBackPressed()
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so the keyboard is hidden the same way as
     * for the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Register LiveData observers
     */
    private fun registerObservers() {
        // While loading is true, a loading dialog is shown. Its cancel action closes the dialog
        // and asks the view model to cancel the connection attempt.
        viewModel.isLoadingLiveData.observe(this) {
            if (it == true) {
                showLoadingDialog(true) {
                    dismissLoadingDialog()
                    viewModel.cancelConnection()
                }
            } else {
                dismissLoadingDialog()
            }
        }
        // The dialog is always built with the same success title and message. The user's
        // confirmation goes on to onConditionalMessageConfirmed.
        viewModel.showSuccessDialog.observe(this) {
            val message = getString(R.string.device_registered_success)
            val successDialog = ConditionalMessageDialog.newInstance(R.string.success, message)
            showDialogFragment(successDialog, "ConditionalMessageDialog")
        }
        // The pair carries the title and message resources. The dialog's positive button reads
        // "know more" and its negative reads "ok"; both are handled in the ConfirmDialog
        // callbacks.
        viewModel.invalidSNWarningLiveData.observe(this) {
            showConfirmationDialog(it.first, it.second, R.string.know_more, R.string.ok)
        }
        // A warning for a vehicle device. Continue finishes the add through the view model, cancel
        // does nothing here, and know more calls the neutral-button handler.
        viewModel.vehicleDeviceWarningLiveData.observe(this) {
            showKnowMoreDialog(
                R.string.warning,
                R.string.add_vehicle_device_description,
                R.string.dialog_continue,
                R.string.cancel,
                R.string.know_more
            )
        }
        // The pair carries the title and message resources for a message dialog whose confirmation
        // finishes this screen and opens the dashboard.
        viewModel.uuidSNWarningLiveData.observe(this) {
            showErrorDialogAndOpenDashboard(it.first, it.second)
        }
        viewModel.errorLiveData.observe(this) {
            // A null message falls back to the generic add-device error text.
            val message = it.first ?: getString(R.string.add_device_error)
            // The match is a case-insensitive substring test. Any error text that contains this
            // phrase opens the IP filter dialog in place of the generic error dialog.
            if (message.contains("Filtro IP", true)) {
                showIpFilterDialog()
            } else {
                showErrorDialog(message, it.second)
            }
        }
    }

    /**
     * Set ids to be used on accessibility features
     */
    private fun setupAccessibilityIds() {
        // The with block puts the members of ContentDescriptionValues in scope for the two
        // setEndIconContentId calls below.
        with(ContentDescriptionValues) {
            binding.serialInputLayout.setEndIconContentId("QR_CODE")
            binding.passwordInputLayout.setEndIconContentId("SHOW_PASSWORD")
        }
    }

    private fun createDevice() {
        with(viewModel) {
            // Every field's text is sent whatever the chip state; the chip flags let the view
            // model decide which values apply. Missing extra IP text becomes an empty string,
            // while main IP and DDNS may be passed as null.
            onConfirmClicked(
                this@NewDevicesFormActivity,
                binding.editTextNameDevice.text.toString(),
                binding.editTextSerial.text.toString(),
                binding.editTextUser.text.toString(),
                binding.editTextPassword.text.toString(),
                binding.editTextPort.text.toString(),
                binding.editTextMainIp.text?.toString(),
                arrayOf(
                    binding.editTextPrimaryExtraIp.text?.toString() ?: "",
                    binding.editTextSecondaryExtraIp.text?.toString() ?: ""
                ),
                binding.editTextDdns.text?.toString(),
                binding.cloudChip.isChecked,
                binding.ddnsChip.isChecked,
                binding.mainIpChip.isChecked,
                binding.extraIpChip.isChecked
            )

        }
    }

    /**
     * Runs after the success dialog is confirmed. Example: main IP checked, with cloud and DDNS
     * unchecked, shows the IP-only warning first. With the cloud chip checked, the dashboard opens
     * directly.
     */
    private fun successConfirmationDismiss() {
        // Warns when only IP connection methods were selected
        if (((binding.mainIpChip.isChecked || binding.extraIpChip.isChecked) && !binding.ddnsChip.isChecked) && !binding.cloudChip.isChecked) {
            // This dialog is built with the perform-action flag, so confirming it still finishes
            // this screen and opens the dashboard.
            showErrorDialogAndOpenDashboard(
                R.string.warning,
                R.string.add_ip_warning
            )
        } else {
            openDashboardActivity()
        }
    }

    private fun showIpFilterDialog() {
        showDialogFragment(
            IpFilterDialog.newInstance(),
            "RenameDialog"
        )
    }

    /**
     * The title and button labels go to the dialog as resource ids. Only the message is turned
     * into a string here.
     */
    private fun showKnowMoreDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveResId: Int,
        @StringRes negativeResId: Int,
        @StringRes neutralResId: Int? = null
    ) {
        showDialogFragment(
            KnowMoreDialog.newInstance(
                title,
                getString(message),
                positiveResId,
                negativeResId,
                neutralResId
            ),
            "KnowMoreDialog"
        )
    }

    private fun showConfirmationDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveResId: Int,
        @StringRes negativeResId: Int
    ) {
        showDialogFragment(
            ConfirmDialog.newInstance(
                title,
                getString(message),
                positiveResId,
                negativeResId
            ),
            "ConfirmDialog"
        )
    }

    private fun openDashboardActivity() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if a dashboard already exists in the task, the activities
        // above it are removed and that instance is brought forward.
        val intent = Intent(this, DashboardActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }

    /**
     * ConnectionMethodCoachMark is built with false. Closing it is reported to onCoachMarkDismiss.
     */
    private fun startConnectionMethodCoachMark() {
        showDialogFragment(
            CoachMarkDialog.newInstance(
                ConnectionMethodCoachMark(false)
            ),
            "CoachMarkDialog"
        )
    }

    private fun startInvalidSerialActivity() {
        val intent = Intent(
            this@NewDevicesFormActivity,
            InvalidSerialNumberWarningActivity::class.java
        )
        startActivity(intent)
    }

    /**
     * This error dialog is created without the perform-action flag. Confirming it goes to
     * onMessageDialogConfirmed, which acts only when that flag is true.
     */
    private fun showErrorDialog(error: String, @StringRes positiveButtonText: Int?) {
        showDialogFragment(
            MessageDialog.newInstance(
                R.string.error,
                error,
                positiveButton = positiveButtonText
            ),
            "MessageDialog"
        )
    }

    private fun showErrorDialogAndOpenDashboard(
        @StringRes title: Int,
        @StringRes message: Int
    ) {
        // The true argument is the flag that onMessageDialogConfirmed checks before finishing and
        // opening the dashboard.
        showDialogFragment(
            MessageDialog.newInstance(
                title,
                getString(message),
                true
            ),
            "MessageDialog"
        )
    }

    // MessageDialog
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        // Only dialogs built with the perform-action flag lead anywhere. Plain error dialogs close
        // and leave the form open for another try.
        if (shouldPerformAction) {
            // finish is called before the dashboard starts. Together with CLEAR_TOP this means the
            // form is not left on the back stack.
            finish()
            openDashboardActivity()
        }
    }

    /**
     * The positive button of the invalid-serial confirmation is labelled "know more", so it opens
     * the invalid serial number warning screen.
     */
    override fun onConfirmDialogConfirmed() {
        startInvalidSerialActivity()
    }

    /**
     * The negative "ok" button of the invalid-serial confirmation goes straight to the dashboard.
     */
    override fun onConfirmDialogCanceled() {
        openDashboardActivity()
    }

    //KnowMoreDialog
    override fun onPositiveButtonClicked() {
        // The positive "continue" button of the vehicle-device warning goes on with the add
        // through the view model.
        viewModel.finishVehicleDeviceAdd()
    }

    /**
     * The cancel button of the vehicle-device warning has no effect here, and the form stays as it
     * is.
     */
    override fun onNegativeButtonClicked() {
    }

    /**
     * The neutral "know more" button of the vehicle-device warning is passed to the view model
     * together with this activity as its context.
     */
    override fun onNeutralButtonClicked() {
        viewModel.goToGuardianOnPlayStore(this)
    }

    override fun onHelpClicked() {
        // The help link from the IP filter dialog opens the manual in a viewer chosen by the
        // system. A fixed page and anchor are added to AppConfiguration.MANUAL_URL.
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(AppConfiguration.MANUAL_URL + "manual.html#filtroIP"))
        )
    }

    // CoachMarkListener
    override fun onCoachMarkDismiss() {
        // The coach mark's dismissal goes to the view model, which owns what happens next.
        viewModel.onCoachMarkDismiss()
    }

    // Success Dialog
    override fun onConditionalMessageConfirmed() {
        // Confirming the success dialog goes through successConfirmationDismiss, which chooses
        // between the IP-only warning and the dashboard.
        successConfirmationDismiss()
    }

}
