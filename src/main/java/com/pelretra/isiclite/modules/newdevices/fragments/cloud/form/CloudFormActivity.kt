/*
 * Collects the data for a new cloud device and passes it to CloudFormViewModel. The serial field
 * is prefilled from the "serial" extra. The confirm action reads five text fields and hands them
 * to the view model. Three LiveData values from the view model drive the screen: a loading dialog
 * that can be cancelled, a success dialog whose dismissal is handed back to the view model, and an
 * error message dialog.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.cloud.form

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.DialogHelper
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.hideKeyboard
import com.pelretra.isiclite.utils.setMenuIconsColor

// Views of activity_cloud_form.
private val CloudFormActivity.toolbarCloudForm get() = findViewById<Toolbar>(R.id.toolbarCloudForm)
/**
 * These getters look the views up on each access, and the !! throws if they are read before
 * setContentView.
 */
private val CloudFormActivity.name_text get() = findViewById<TextInputEditText>(R.id.name_text)!!
private val CloudFormActivity.serial_text get() = findViewById<TextInputEditText>(R.id.serial_text)!!
private val CloudFormActivity.port_text get() = findViewById<TextInputEditText>(R.id.port_text)!!
private val CloudFormActivity.user_text get() = findViewById<TextInputEditText>(R.id.user_text)!!
private val CloudFormActivity.pass_text get() = findViewById<TextInputEditText>(R.id.pass_text)!!

class CloudFormActivity : BaseActivity() {

    var viewModel: CloudFormViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_form)

        setSupportActionBar(toolbarCloudForm)
        showBackButton()

        // The extra is present only when the form was opened from a scan; a manual add leaves the
        // field empty.
        intent.getStringExtra("serial")?.let { serial ->
            serial_text.setText(serial)
        }

        viewModel = ViewModelProvider(this)[CloudFormViewModel::class.java]

        // Must follow the viewModel assignment, because registerObservers uses viewModel? and
        // would quietly register nothing if it ran first.
        registerObservers()
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.new_devices_toolbar_menu, menu)

        menu?.let { setMenuIconsColor(this, it) }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow goes through onBackPressed, so the keyboard is hidden on
                // both back paths.
                onBackPressed()
                true
            }
            R.id.action_confirm -> {
                createDevice()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun registerObservers() {
        viewModel?.isLoadingLiveData?.observe(this, Observer { isLoading ->
            if (isLoading == true) {
                // When the user cancels the loading dialog, the view model is asked to abort its
                // pending connection.
                showLoadingDialog(cancellable = true, cancelCallback = {
                    viewModel?.cancelConnection()
                })
            } else {
                dismissLoadingDialog()
            }
        })

        viewModel?.showSuccessDialog?.observe(this, Observer {

            val text = getString(R.string.dialog_message_device_registered)

            DialogHelper
                .createOkDialog(this, R.string.success_exclamation, text) {
                    // Closing the success dialog hands control back to the view model.
                    successConfirmationDismiss()
                }
                .show()
        })

        viewModel?.errorLiveData?.observe(this, Observer {
            showDialogFragment(MessageDialog.newInstance(R.string.error, it), "MessageDialog")
        })
    }

    private fun createDevice() {
        viewModel?.onConfirmClicked(
            this,
            name_text.text.toString(),
            serial_text.text.toString(),
            port_text.text.toString(),
            user_text.text.toString(),
            pass_text.text.toString()
        )
    }

    private fun successConfirmationDismiss() {
        viewModel?.onSuccessConfirmationDismiss(this)
    }
}
