/*
 * Runs the IP or DDNS form for adding a device: it reads the text fields, passes them to
 * IpDdnsViewModel on the toolbar's confirm action, and reacts to the view model's loading, success
 * and error LiveData with dialogs. After a success, the user's dismissal of the success dialog
 * leads, sometimes through an extra warning, to the view model's navigation call.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.ipddns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.base.DialogHelper
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.Validator
import com.pelretra.isiclite.utils.setMenuIconsColor

class IpDdnsFragment : BaseFragment() {

    // -- Properties

    private var viewModel: IpDdnsViewModel? = null

    // -- Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set menu for this fragment
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.content_ip_tab, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is fetched and the observers registered only on the first onViewCreated
        // of this instance, so a recreated view does not add a second set of observers.
        if (viewModel == null) {
            viewModel = ViewModelProvider(this)[IpDdnsViewModel::class.java]

            registerObservers()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.new_devices_toolbar_menu, menu)

        // Icon tinting needs a context, so it is skipped while the fragment has no activity.
        activity?.let {
            setMenuIconsColor(it, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == R.id.action_notifications -> true
        item.itemId == R.id.action_confirm -> {
            createDevice()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun registerObservers() {
        viewModel?.isLoadingLiveData?.observe(this, Observer {
            when (it) {
                // Cancelling the loading dialog calls cancelConnection on the view model, so
                // backing out stops the pending attempt rather than only hiding the spinner.
                true -> showLoadingDialog(true) {
                    viewModel?.cancelConnection()
                }
                else -> dismissLoadingDialog()
            }
        })
        // The emitted value is ignored: any emission, true or false, shows the success dialog.
        viewModel?.showSuccessDialog?.observe(this, Observer {
            val message = getString(R.string.dialog_message_device_registered)
            val dialog = DialogHelper.createOkDialog(activity, R.string.success_exclamation, message) {
                successConfirmationDismiss()
            }
            dialog.show()
        })
        viewModel?.errorLiveData?.observe(this, Observer { error ->
            MessageDialog.newInstance(R.string.error, error).show(parentFragmentManager, "MessageDialog")
        })
    }

    private fun createDevice() {
        // Every field passes through string templates, so none is ever null, even when empty.
        viewModel?.onConfirmClicked(
            activity = activity,
            name = "${requireView().findViewById<TextInputEditText>(R.id.name_text)!!.text}",
            ipOrDdns = "${requireView().findViewById<TextInputEditText>(R.id.ip_or_ddns_text)!!.text}",
            user = "${requireView().findViewById<TextInputEditText>(R.id.user_text)!!.text}",
            password = "${requireView().findViewById<TextInputEditText>(R.id.pass_text)!!.text}",
            port = "${requireView().findViewById<TextInputEditText>(R.id.port_text)!!.text}"
        )
    }

    fun successConfirmationDismiss() {
        // The address is read again from the field at dismissal, not taken from what was
        // submitted. If Validator.validateIfIsIp accepts it, a warning dialog is shown first and
        // navigation waits for its dismissal. Otherwise navigation happens at once.
        val ipAdress = "${requireView().findViewById<TextInputEditText>(R.id.ip_or_ddns_text)!!.text}"
        if (Validator.validateIfIsIp(ipAdress)) {
            val message = getString(R.string.dialog_message_add_device_ip_warning)
            val dialog = DialogHelper.createOkDialog(activity, R.string.warning, message) {
                viewModel?.onSuccessConfirmationDismiss(activity)
            }
            dialog.show()
        } else {
            viewModel?.onSuccessConfirmationDismiss(activity)
        }
    }

}
