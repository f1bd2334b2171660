/*
 * Shows a dialog that cannot be cancelled and lists four ways to connect a device: main IP, extra
 * IP, DDNS and P2P, each drawn by its own method view from the binding. The device id comes from
 * the arguments set by newInstance and is passed to a fragment-scoped ConnectByViewModel, whose
 * three LiveData streams drive the rows. Connection info sets up every row. A connecting event
 * marks one row busy and locks the cancel button. A result either closes the dialog and tells the
 * host activity, or marks the row as failed.
 */
package com.pelretra.isiclite.modules.connectby

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogConnectByBinding
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod

class ConnectByDialog : AppCompatDialogFragment() {

    /**
     * Method that the connection info reported as last used; the connecting observer resets this
     * row to DISCONNECTED before marking the new one. It is set only in setupView, so it stays
     * null until info arrives.
     */
    private var currentConnectionMethod: ConnectionMethod? = null
    private lateinit var viewModel: ConnectByViewModel
    private lateinit var binding: DialogConnectByBinding

    /**
     * Null until the dialog is shown, because AlertDialog creates its buttons only then; every use
     * goes through ?., so events that arrive before showing leave it alone.
     */
    private var cancelButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        // Missing arguments mean the fragment was not built through newInstance, so creation fails
        // at once instead of running with no device.
        val deviceId = arguments?.getString(DEVICE_ID)
            ?: throw IllegalArgumentException("Device ID cannot be null")

        // With cancelable off, back presses and outside taps do not close the dialog; the positive
        // button labelled cancel is the only way out, and it is disabled during an attempt.
        isCancelable = false
        // The binding must exist before the observers and listeners are set, because both read the
        // method views.
        binding = DialogConnectByBinding.inflate(LayoutInflater.from(context))
        // Scoped to this fragment, so the view model and its LiveData belong to this dialog
        // instance and not to the activity.
        viewModel = ViewModelProvider(this).get(ConnectByViewModel::class.java)
        registerObservers()
        // Observers are attached first; LiveData delivers the info posted here once the fragment's
        // lifecycle is started.
        viewModel.onCreate(deviceId)
        setupListeners(deviceId)

        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.connect_by)
            .setView(binding.root)
            .setPositiveButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()

        dialog.setOnShowListener {
            cancelButton = (it as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)
        }

        return dialog
    }

    /**
     * Each row gets the device's connected flag, whether its method is enabled, whether it was the
     * last one used, and its own method; for example, if lastConnectionMethod is DDNS, only
     * ddnsMethodView gets true as the third argument.
     */
    private fun setupView(connectionInfo: ConnectionInfo) {
        currentConnectionMethod = connectionInfo.lastConnectionMethod
        binding.mainIpMethodView.setup(
            connectionInfo.isConnected,
            connectionInfo.isMainIpEnabled,
            connectionInfo.lastConnectionMethod == ConnectionMethod.MAIN_IP,
            ConnectionMethod.MAIN_IP
        )
        binding.extraIpMethodView.setup(
            connectionInfo.isConnected,
            connectionInfo.isExtraIpEnabled,
            connectionInfo.lastConnectionMethod == ConnectionMethod.EXTRA_IP,
            ConnectionMethod.EXTRA_IP
        )
        binding.ddnsMethodView.setup(
            connectionInfo.isConnected,
            connectionInfo.isDdnsEnabled,
            connectionInfo.lastConnectionMethod == ConnectionMethod.DDNS,
            ConnectionMethod.DDNS
        )
        binding.cloudMethodView.setup(
            connectionInfo.isConnected,
            connectionInfo.isCloudEnabled,
            connectionInfo.lastConnectionMethod == ConnectionMethod.P2P,
            ConnectionMethod.P2P
        )
    }

    /**
     * All four listeners share one rule: the tapped row must report isDisconnected and none of the
     * other three may be isConnecting. While DDNS is connecting, a tap on main IP is ignored, so
     * the dialog starts only one attempt at a time.
     */
    private fun setupListeners(deviceId: String) {
        binding.mainIpMethodView.setOnClickListener {
            if (binding.mainIpMethodView.isDisconnected &&
                !binding.extraIpMethodView.isConnecting &&
                !binding.ddnsMethodView.isConnecting &&
                !binding.cloudMethodView.isConnecting
            ) {
                viewModel.onConnect(deviceId, ConnectionMethod.MAIN_IP)
            }
        }
        binding.extraIpMethodView.setOnClickListener {
            if (binding.extraIpMethodView.isDisconnected &&
                !binding.mainIpMethodView.isConnecting &&
                !binding.ddnsMethodView.isConnecting &&
                !binding.cloudMethodView.isConnecting
            ) {
                viewModel.onConnect(deviceId, ConnectionMethod.EXTRA_IP)
            }
        }
        binding.ddnsMethodView.setOnClickListener {
            if (binding.ddnsMethodView.isDisconnected &&
                !binding.mainIpMethodView.isConnecting &&
                !binding.extraIpMethodView.isConnecting &&
                !binding.cloudMethodView.isConnecting
            ) {
                viewModel.onConnect(deviceId, ConnectionMethod.DDNS)
            }
        }
        binding.cloudMethodView.setOnClickListener {
            if (binding.cloudMethodView.isDisconnected &&
                !binding.mainIpMethodView.isConnecting &&
                !binding.extraIpMethodView.isConnecting &&
                !binding.ddnsMethodView.isConnecting
            ) {
                viewModel.onConnect(deviceId, ConnectionMethod.P2P)
            }
        }
    }

    private fun registerObservers() {
        viewModel.connectionInfoLiveData.observe(this) {
            setupView(it)
        }
        // Fires when onConnect posts the method being tried: cancel is locked so the dialog cannot
        // be closed mid-attempt, the last-used row is reset, and the new row shows CONNECTING.
        viewModel.connectingLiveData.observe(this) {
            cancelButton?.isEnabled = false
            currentConnectionMethod?.let { lastConnectionMethod ->
                updateState(lastConnectionMethod, ConnectionMethodView.ConnectionMethodState.DISCONNECTED)
            }
            updateState(it, ConnectionMethodView.ConnectionMethodState.CONNECTING)
        }
        // Result of an attempt as a pair of method and connected flag.
        viewModel.connectLiveData.observe(this) {
            val (method, connected) = it
            if (connected) {
                // On success the dialog closes first, then the host activity is told only if it
                // implements ConnectByListener; other hosts get no callback.
                dismiss()
                (activity as? ConnectByListener)?.onConnected()
            } else {
                // On failure cancel is enabled again and only the tried row shows CONNECTION_FAIL;
                // the other rows keep their state.
                cancelButton?.isEnabled = true
                updateState(method, ConnectionMethodView.ConnectionMethodState.CONNECTION_FAIL)
            }
        }
    }

    private fun updateState(connectionMethod: ConnectionMethod, connectionMethodState: ConnectionMethodView.ConnectionMethodState) {
        // Maps a method to its row; any ConnectionMethod value outside these four leaves every row
        // unchanged.
        when (connectionMethod) {
            ConnectionMethod.MAIN_IP -> binding.mainIpMethodView.updateState(
                connectionMethodState)
            ConnectionMethod.EXTRA_IP -> binding.extraIpMethodView.updateState(
                connectionMethodState)
            ConnectionMethod.DDNS -> binding.ddnsMethodView.updateState(connectionMethodState)
            ConnectionMethod.P2P -> binding.cloudMethodView.updateState(connectionMethodState)
            else -> Unit
        }
    }

    companion object {
        const val TAG = "ConnectByDialog"
        private const val DEVICE_ID = "DEVICE_ID"

        /**
         * The only builder that sets the DEVICE_ID argument that onCreateDialog requires.
         */
        fun newInstance(deviceId: String): ConnectByDialog {
            val bundle = Bundle()
            bundle.putString(DEVICE_ID, deviceId)
            val dialog = ConnectByDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Implemented by a host activity that wants to know when the dialog has closed after a
     * successful connection.
     */
    interface ConnectByListener {

        fun onConnected()
    }
}
