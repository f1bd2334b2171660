/*
 * Shows and edits a device's clock. On resume the view model connects to the device named by the
 * deviceId extra and starts polling its time, and each reading fills the NTP switch, the time-zone
 * label and a localized date text. Toggling the switch sends the NTP state together with a zone
 * recovered from the label, while the pickers or the sync button send a manual time. Results come
 * back through LiveData observers as toasts, a progress bar, a loading dialog or an error dialog,
 * and polling stops on pause.
 */
package com.pelretra.isiclite.modules.config.datetime

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityDateTimeBinding
import com.pelretra.isiclite.devices.video.dahua.enums.TimeZone
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceTime
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.datetime.timezone.TimeZoneActivity
import com.pelretra.isiclite.utils.showToast
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class DateTimeActivity : BaseActivity(), MessageDialog.MessageDialogListener {
    private lateinit var binding: ActivityDateTimeBinding
    private lateinit var viewModel: DateTimeViewModel

    /**
     * Holds the id from the launching intent, or an empty string if the extra is missing; every
     * view model call and every TimeZoneActivity launch reuses it.
     */
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDateTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        deviceId = intent.getStringExtra("deviceId") ?: ""

        setupView()
        setupViewModel()
        registerObservers()
    }

    override fun onResume() {
        super.onResume()
        // Polling starts on every resume, including the return from TimeZoneActivity, so the
        // screen reads the device again after the zone screen closes.
        viewModel.connectAndPolling(deviceId)
    }

    override fun onPause() {
        // Polling is stopped before the superclass pause, so device reads run only while this
        // screen is in the foreground.
        viewModel.stopDeviceTimePolling()
        super.onPause()
    }

    private fun setupView() {
        setSupportActionBar(binding.toolbarDatetime)
        showBackButton()

        title = getString(R.string.date_time)

        setClickListeners()

    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[DateTimeViewModel::class.java]
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Shows the loading dialog with a callback; when the callback reports true, the screen goes
     * back as if the back button were pressed.
     */
    fun showLoading() {
        showLoadingDialog(true) {
            if (it) {
                onBackPressed()
            }
        }
    }

    private fun registerObservers() {
        with(viewModel) {
            // A null reading is skipped, so the date text stays in its initial state until the
            // first non-null time arrives, and only then is it made visible.
            dateTimeLiveData.observe(this@DateTimeActivity) { time ->
                loadScreenInfo(time ?: return@observe)
                binding.textViewDateTimeValue.visibility = View.VISIBLE
            }

            editTimeLiveData.observe(this@DateTimeActivity) {
                showToast(R.string.datetime_success)
            }

            editNtpLiveData.observe(this@DateTimeActivity) {
                showToast(R.string.config_saved)
            }

            // A null error message still opens a dialog, with the generic date-time error text in
            // place of the missing message.
            errorMessageLiveData.observe(this@DateTimeActivity) {
                if (it != null) {
                    showErrorDialog(it)
                }else{
                    showErrorDialog(getString(R.string.error_datetime_config))
                }
            }

            connectionErrorLiveData.observe(this@DateTimeActivity) {
                showErrorDialog(it ?: getString(R.string.connection_timeout))
            }

            // This spinner is driven separately from the blocking loading dialog observed below.
            isLoadingTimer.observe(this@DateTimeActivity) { isLoading ->
                if (isLoading) {
                    binding.timerProgressBar.visibility = View.VISIBLE
                } else {
                    binding.timerProgressBar.visibility = View.GONE
                }
            }

            isLoadingLiveData.observe(this@DateTimeActivity) { isLoading ->
                if (isLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun loadScreenInfo(time: DahuaDeviceTime) {
        binding.switchNtpStatus.isChecked = time.bEnable

        // The label shows the zone's display name, and the switch handler later turns this same
        // text back into a zone value, so the two lookups must match.
        binding.textViewTimeZone.text = TimeZone.fromValue(time.timeZone).timeZone

            // The device month is 1-based and the name array is 0-based: a month of 3 reads index
            // 2, which is March in English.
            when (Locale.getDefault().language) {
                Locale("en").language -> {
                    binding.textViewDateTimeValue.text = getString(
                        R.string.date_time_value,
                        DateFormatSymbols.getInstance(Locale.getDefault()).months[time.month.toInt() - 1],
                        time.day,
                        time.year,
                        time.hour,
                        time.minute,
                    )
                }
                else -> {
                    // Outside English, the day goes first and the month second, so the same string
                    // resource gets its arguments in a different order than in the English branch.
                    val day = time.day
                    // Spanish month names come from the default locale, and any other non-English
                    // language falls back to Brazilian Portuguese names.
                    val month = DateFormatSymbols.getInstance(
                        if (Locale.getDefault().language == Locale("es").language) {
                            Locale.getDefault()
                        } else {
                            Locale("pt", "BR")
                        }
                    ).months[time.month.toInt() - 1]
                    // Padding gives fixed-width fields, so an hour of 7 and a minute of 5 are
                    // shown as "07" and "05".
                    val year = String.format("%04d", time.year)
                    val hour = String.format("%02d", time.hour)
                    val minute = String.format("%02d", time.minute)
                    binding.textViewDateTimeValue.text = getString(
                        R.string.date_time_value,
                        day,
                        month,
                        year,
                        hour,
                        minute
                    )
                }
            }
    // The switch has just been set from the device, so the enabled state of the controls follows
    // the device's NTP setting on every poll.
    changeViewState(binding.switchNtpStatus.isChecked)
    }

    private fun setClickListeners() {
        with(binding){
        switchNtpStatus.setOnClickListener {
            FirebaseHelper.sendEvent("configuracoes_de_data_e_hora_automatica")
            changeViewState(switchNtpStatus.isChecked)
            // The zone is read back from the displayed label, so the NTP request carries whatever
            // zone the last reading showed.
            TimeZone.fromTimeZone(textViewTimeZone.text.toString()).also {
                viewModel.modifyNtp(
                    deviceId,
                    switchNtpStatus.isChecked,
                    it.value
                )
            }
        }

        // Both the zone value and its title open the same zone screen with the same device id.
        textViewTimeZone.setOnClickListener {
            val intent = Intent(this@DateTimeActivity, TimeZoneActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            startActivity(intent)
        }

        textViewTitleTimeZone.setOnClickListener {
            val intent = Intent(this@DateTimeActivity,TimeZoneActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            startActivity(intent)
        }

        textViewTitleDateTime.setOnClickListener {
            dateTimePicker()
        }
        textViewDateTimeValue.setOnClickListener{
            dateTimePicker()
        }

        syncTimeButton.setOnClickListener {
            FirebaseHelper.sendEvent("configuracoes_de_data_e_hora_manual")
            // Passes no Calendar, unlike the picker path, which passes the chosen date and time.
            viewModel.setTimeManual(deviceId, null)
        }
    }
}

    @SuppressLint("SuspiciousIndentation")
    private fun dateTimePicker() {
        // Both pickers open at the phone's current date and time, not the device's, and the time
        // picker uses a 24-hour clock.
        val currentTime = Calendar.getInstance()

            val datePickerDialog = DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    val timePickerDialog = TimePickerDialog(
                        this,
                        { _, hourOfDay, minute ->
                            val selectedDateTime = Calendar.getInstance()
                            // The picker month is 0-based, as Calendar.set expects, so it is
                            // passed on unchanged; the seconds keep the values they had when the
                            // Calendar was created.
                            selectedDateTime.set(year, month, dayOfMonth, hourOfDay, minute)
                            viewModel.setTimeManual(deviceId, selectedDateTime)
                        },
                        currentTime.get(Calendar.HOUR_OF_DAY),
                        currentTime.get(Calendar.MINUTE),
                        true
                    )
                    timePickerDialog.show()
                },
                currentTime.get(Calendar.YEAR),
                currentTime.get(Calendar.MONTH),
                currentTime.get(Calendar.DAY_OF_MONTH)
            )

            datePickerDialog.show()

    }

    /**
     * With NTP on, the zone controls are active and the manual date, time and sync controls are
     * dimmed; with NTP off the roles are swapped.
     */
    private fun changeViewState(isChecked: Boolean) {
        if (isChecked) {
            binding.textViewTitleTimeZone.isEnabled = true
            binding.textViewTitleTimeZone.alpha = 1f

            binding.textViewTimeZone.isEnabled = true
            binding.textViewTimeZone.alpha = 1f

            binding.textViewTitleDateTime.isEnabled = false
            binding.textViewTitleDateTime.alpha = 0.5f

            binding.textViewDateTimeValue.isEnabled = false
            binding.textViewDateTimeValue.alpha = 0.5f

            // The sync button is made unclickable rather than disabled, and it is dimmed more than
            // the text views.
            binding.syncTimeButton.isClickable = false
            binding.syncTimeButton.alpha = 0.3F

        } else {
            binding.textViewTitleTimeZone.isEnabled = false
            binding.textViewTitleTimeZone.alpha = 0.5f

            binding.textViewTimeZone.isEnabled = false
            binding.textViewTimeZone.alpha = 0.5f


            binding.textViewTitleDateTime.isEnabled = true
            binding.textViewTitleDateTime.alpha = 1f

            binding.textViewDateTimeValue.isEnabled = true
            binding.textViewDateTimeValue.alpha = 1f

            binding.syncTimeButton.isClickable = true
            binding.syncTimeButton.alpha = 1f

        }
    }

    private fun showErrorDialog(error: String) {
        val dialog = MessageDialog.newInstance(
            title = R.string.error,
            message = error
        )
        this.showDialogFragment(
            dialog = dialog,
            tag = "MessageDialog"
        )
    }

    /**
     * Closes the screen only when the dialog reports that its action should run.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) finish()
    }
}
