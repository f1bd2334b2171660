/*
 * Base screen for editing one output. onCreate reads the output and device id from the intent
 * extras and fills the form. The confirm button copies the form back into that same output object
 * before calling the subclass's save, so the edits written into it are what save sends on.
 * Subclasses must call observe with their view model's loading and finish LiveData, and the finish
 * signal closes the screen with RESULT_OK.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ListOutputsConfigurationBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm
import com.pelretra.isiclite.modules.base.BaseActivity

/**
 * Edits one output's name, type (0 = button, pulsed for `timer` seconds; otherwise a switch) and
 * duration, shared by the local alarm and the multibox output screens. The output number is shown
 * but not editable: it addresses the output on the device.
 */
abstract class OutputConfigurationBaseActivity<T : GenericOutputAlarm> : BaseActivity() {

    protected lateinit var binding: ListOutputsConfigurationBinding
    protected lateinit var output: T
    protected var deviceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListOutputsConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("DEPRECATION")
        output = intent.getParcelableExtra(OUTPUT)!!
        deviceId = intent.getStringExtra(DEVICE_ID)
        setSupportActionBar(binding.toolbarConfigAlarm)
        showBackButton()

        // The index is zero-based, so output 0 is shown as 1.
        binding.editTextId.setText((output.index + 1).toString())
        binding.inputTextId.isEnabled = false
        binding.editTextOutputName.setText(output.name)
        binding.editTextOutputDuration.setText(output.timer?.toString() ?: "")
        binding.outputTypeGroup.addOnButtonCheckedListener { _, _, _ -> showDuration() }
        // A null or non-zero type selects the switch, and only type 0 selects the button.
        binding.outputTypeGroup.check(if (output.type == 0) R.id.type_button else R.id.typeSwitch)
        // This is also called directly, so the visibility is set even if check raises no change
        // event.
        showDuration()
    }

    /** Only a button output has a duration. */
    private fun showDuration() {
        binding.inputTextOutputDuration.visibility =
            if (binding.outputTypeGroup.checkedButtonId == R.id.type_button) View.VISIBLE else View.GONE
    }

    protected fun observe(loading: LiveData<Boolean>, finish: LiveData<Boolean>) {
        loading.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        // Any value, true or false, closes the screen with RESULT_OK.
        finish.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /** Writes the form into [output] and hands it to the screen's view model. */
    protected abstract fun save()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.confirm_toolbar_menu, menu)
        (menu.findItem(R.id.action_confirm).actionView as MaterialButton).setOnClickListener {
            output.name = binding.editTextOutputName.text.toString().trim()
            output.type = if (binding.outputTypeGroup.checkedButtonId == R.id.type_button) 0 else 1
            // An empty or non-numeric duration keeps the old timer: with a timer of 10, typing
            // "abc" leaves 10.
            output.timer = binding.editTextOutputDuration.text.toString().toIntOrNull() ?: output.timer
            save()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow behaves like the system back button.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val OUTPUT = "output"
        const val DEVICE_ID = "deviceId"
    }
}
