/*
 * Hosts the form for registering a found device: it hands the "device" extra to SearchViewModel
 * and pre-fills the port field from the same JSON. The toolbar confirm action sends the four text
 * fields to the view model. Three observers turn its LiveData into a cancellable loading dialog, a
 * success dialog and an error dialog. Dismissing the success dialog asks the view model to open
 * the dashboard.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.search.form

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.DialogHelper
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.modules.newdevices.fragments.search.SearchViewModel
import com.pelretra.isiclite.utils.setMenuIconsColor

class SearchFormActivity: BaseActivity() {

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes.
     */
    var viewModel: SearchViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_form)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarSearchForm))
        showBackButton()

        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        viewModel?.initWithExtras(intent.extras)

        val json = intent.getStringExtra("device")
        // The JSON is parsed a second time here, separately from the view model's copy, only to
        // read the port.
        val device = Gson().fromJson(json, DahuaDeviceModel::class.java)

        device?.let {
            // If the extra is missing, device is null and the field keeps its layout text.
            findViewById<TextInputEditText>(R.id.port_text)!!.setText(it.servicePort.toString())
        }

        registerObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.new_devices_toolbar_menu, menu)
        menu?.let { setMenuIconsColor(this, it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // .let { true } runs the action and then reports the item as handled.
            android.R.id.home -> onBackPressed().let { true }
            R.id.action_confirm -> createDevice().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun registerObservers() {
        viewModel?.isLoadingLiveData?.observe(this, {
            if (it == true) {
                // Cancelling the dialog calls cancelConnection, which stops the request and
                // removes a device that is still pending.
                showLoadingDialog(true, cancelCallback = {
                    viewModel?.cancelConnection()
                })
            } else {
                dismissLoadingDialog()
            }
        })

        // Runs for every value posted; the view model posts only true.
        viewModel?.showSuccessDialog?.observe(this, {
            DialogHelper.createOkDialog(
                this,
                R.string.success_exclamation,
                getString(R.string.dialog_message_device_registered),
                positive = {
                    this.successConfirmationDismiss()
                }
            ).show()
        })

        viewModel?.errorLiveData?.observe(this, {
            showDialogFragment(MessageDialog.newInstance(R.string.error, it), "MessageDialog")
        })
    }

    /**
     * Each field is read through toString, so all four values arrive as non-null strings. An empty
     * field arrives as an empty string and is left to validation.
     */
    private fun createDevice() {
        viewModel?.onConfirmClicked(
            this,
            findViewById<TextInputEditText>(R.id.name_text)!!.text.toString(),
            findViewById<TextInputEditText>(R.id.port_text)!!.text.toString(),
            findViewById<TextInputEditText>(R.id.user_text)!!.text.toString(),
            findViewById<TextInputEditText>(R.id.pass_text)!!.text.toString()
        )
    }

    private fun successConfirmationDismiss() {
        viewModel?.onSuccessConfirmationDismiss(this)
    }
}
