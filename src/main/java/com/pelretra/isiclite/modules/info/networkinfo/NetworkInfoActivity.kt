/*
 * Shows a device's network settings as five cards: IPv4, IPv6, WLAN, ports and DDNS. onCreate
 * reads the device id from the launching intent, sets up the toolbar, passes the id to
 * NetworkInfoViewModel and then subscribes to its LiveData. Each time network info arrives,
 * setupFieldsCards fills every card and shows or hides it. Each line of a card comes from
 * setCardText, which puts the value and an HTML color into a string resource. Connection and
 * permission errors open a message dialog, and confirming it leaves the screen through
 * onBackPressed.
 */
package com.pelretra.isiclite.modules.info.networkinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityNetworkInfoBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.DeviceNetworkInfo
import com.pelretra.isiclite.devices.video.dahua.models.model.DeviceNetworkInfo.Companion.isValidInformation
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.extensions.spannedHtml

/**
 * Implements MessageDialogListener so the error dialog's confirmation can be delivered back to
 * this activity.
 */
class NetworkInfoActivity : BaseActivity(), MessageDialog.MessageDialogListener {

    private lateinit var binding: ActivityNetworkInfoBinding
    private lateinit var viewModel: NetworkInfoViewModel
    /**
     * Stays null when the activity is started without the DEVICE_ID extra, and that null is still
     * forwarded to the view model.
     */
    private var deviceId: String? = null
    private val genericFieldFilling = "-"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetworkInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The key matches the one newConfigIntent writes, so intents built there always carry the
        // id.
        deviceId = intent?.getStringExtra(DEVICE_ID)

        setupView()
        // This must run before registerObservers, because viewModel is lateinit and reading it
        // earlier would throw UninitializedPropertyAccessException.
        setupViewModel(deviceId)
        registerObservers()
    }

    private fun setupView() {
        setupToolbar()
        title = getString(R.string.network)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarNetwork)
        showBackButton()
    }

    private fun setupViewModel(deviceId: String?) {
        // ViewModelProvider returns the same instance across configuration changes, but
        // viewModel.onCreate is still called on every activity recreation.
        viewModel = ViewModelProvider(this).get(NetworkInfoViewModel::class.java)
        viewModel.onCreate(deviceId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // This is the Up arrow in the action bar, which this screen treats like the system
            // back action.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun registerObservers() {
        // The observers are bound to this activity's lifecycle, and each emitted DeviceNetworkInfo
        // redraws all five cards.
        viewModel.deviceNetworkInfoLiveData.observe(this){ setupFieldsCards(it) }
        viewModel.deviceConnectErrorLivedata.observe(this) { showErrorDialog(getString(R.string.network_info_connection_error)) }
        viewModel.permissionErrorLivedata.observe(this) { showErrorDialog(getString(R.string.network_info_permission_error)) }
        // A true value opens the loading dialog and a false value dismisses it, so the view model
        // drives both states.
        viewModel.loadingLiveData.observe(this) { if (it) showLoading() else hideLoadingDialog() }
    }

    private fun setupFieldsCards(deviceNetworkInfo: DeviceNetworkInfo) {
        setupIPV4Card(deviceNetworkInfo)
        setupIPV6Card(deviceNetworkInfo)
        setupWlanCard(deviceNetworkInfo)
        setupPortsCard(deviceNetworkInfo)
        setupDDNSCard(deviceNetworkInfo)
    }

    /**
     * Only the IPv4 address decides whether the card is shown; the mask, gateway and DNS values
     * are written without any check.
     */
    private fun setupIPV4Card(deviceNetworkInfo: DeviceNetworkInfo) {
        if (deviceNetworkInfo.ipAddressIPV4.isValidInformation()) {
            val mode = getString(if(deviceNetworkInfo.isIPV4DhcpEnabled)
                R.string.network_info_DHCP else R.string.network_info_static)

            with(binding) {
                modeIPV4.text = setCardText(R.string.network_info_mode, mode)
                ipAddressIPV4.text = setCardText(R.string.network_info_ip_address, deviceNetworkInfo.ipAddressIPV4)
                submaskIPV4.text = setCardText(R.string.network_info_submask, deviceNetworkInfo.submaskIPV4)
                gatewayIPV4.text = setCardText(R.string.network_info_gateway, deviceNetworkInfo.gatewayIPV4)
                primaryDNSIPV4.text = setCardText(R.string.network_info_primary_dns, deviceNetworkInfo.primaryDNSIPV4)
                secondaryDNSIPV4.text = setCardText(R.string.network_info_secondary_dns, deviceNetworkInfo.secondaryDNSIPV4)

                networkInfoIPV4CardView.visibility = View.VISIBLE
            }
        } else {
            binding.networkInfoIPV4CardView.visibility = View.GONE
        }
    }

    private fun setupIPV6Card(deviceNetworkInfo: DeviceNetworkInfo) {
        if(deviceNetworkInfo.ipAddressIPV6.isValidInformation()) {
            with(binding) {
                // Joins the address and prefix into one line, so "fe80::1" and "64" become
                // "fe80::1/64".
                ipAddressIPV6.text = setCardText(R.string.network_info_ip_address,
                    "${deviceNetworkInfo.ipAddressIPV6}/${deviceNetworkInfo.submaskIPV6}")
                gatewayIPV6.text = setCardText(R.string.network_info_gateway, deviceNetworkInfo.gatewayIPV6)
                primaryDNSIPV6.text = setCardText(R.string.network_info_primary_dns, deviceNetworkInfo.primaryDNSIPV6)
                secondaryDNSIPV6.text = setCardText(R.string.network_info_secondary_dns, deviceNetworkInfo.secondaryDNSIPV6)

                networkInfoIPV6CardView.visibility = View.VISIBLE
            }
        } else {
            binding.networkInfoIPV6CardView.visibility = View.GONE
        }

    }

    private fun setupWlanCard(deviceNetworkInfo: DeviceNetworkInfo) {
        // The WLAN card depends only on the WLAN IP address; the SSID can be shown even if it is
        // empty.
        if(deviceNetworkInfo.ipAddressWlan.isValidInformation()) {
            with(binding) {
                ssidWlan.text = setCardText(R.string.network_info_network_name, deviceNetworkInfo.ssidWlan)
                ipAddressWlan.text = setCardText(R.string.network_info_ip_address, deviceNetworkInfo.ipAddressWlan)
                submaskWlan.text = setCardText(R.string.network_info_submask, deviceNetworkInfo.submaskWlan)
                gatewayWlan.text = setCardText(R.string.network_info_gateway, deviceNetworkInfo.gatewayWlan)

                networkInfoWlanCardView.visibility = View.VISIBLE
            }

        } else {
            binding.networkInfoWlanCardView.visibility = View.GONE
        }
    }

    private fun setupPortsCard(deviceNetworkInfo: DeviceNetworkInfo) {
        // The card appears if any one of the five values is valid, and then all five are written,
        // including the invalid ones.
        if(listOf(deviceNetworkInfo.maxNumberConnections, deviceNetworkInfo.tcpPorts, deviceNetworkInfo.httpPorts,
                deviceNetworkInfo.httpsPorts, deviceNetworkInfo.rtspPorts).any {
                it.isValidInformation() }) {
            with(binding) {
                maxNumberConnections.text = setCardText(R.string.network_info_connection_max, deviceNetworkInfo.maxNumberConnections)
                tcpPorts.text = setCardText(R.string.network_info_tcp_service, deviceNetworkInfo.tcpPorts)
                httpPorts.text = setCardText(R.string.network_info_http, deviceNetworkInfo.httpPorts)
                httpsPorts.text = setCardText(R.string.network_info_https, deviceNetworkInfo.httpsPorts)
                rtspPorts.text = setCardText(R.string.network_info_rtsp, deviceNetworkInfo.rtspPorts)

                networkInfoPortsCardView.visibility = View.VISIBLE
            }
        } else {
            binding.networkInfoPortsCardView.visibility = View.GONE
        }
    }

    private fun setupDDNSCard(deviceNetworkInfo: DeviceNetworkInfo) {
        if(deviceNetworkInfo.isDDNSEnabled && deviceNetworkInfo.domainDDNS.isValidInformation()) {
            val status: String
            val statusColor: Int

            // The status reads connected, in green, only when the external IP is also valid;
            // otherwise it reads disconnected in the error color.
            when {
                deviceNetworkInfo.isDDNSEnabled && deviceNetworkInfo.domainDDNS.isValidInformation()
                        && deviceNetworkInfo.ipAddressDDNS.isValidInformation() -> {
                    status = getString(R.string.network_info_connected)
                    statusColor = R.color.pelretra_green
                }
                deviceNetworkInfo.isDDNSEnabled -> {
                    status = getString(R.string.network_info_disconnected)
                    statusColor = R.color.text_input_error
                }
                else -> {
                    status = getString(R.string.network_info_disabled)
                    statusColor = R.color.pelretra_orange
                }
            }

            with(binding) {
                domainDDNS.text = setCardText(R.string.network_info_domain, deviceNetworkInfo.domainDDNS)
                ipAddressDDNS.text = setCardText(R.string.network_info_extern_ip_address, deviceNetworkInfo.ipAddressDDNS)
                statusDDNS.text = setCardText(R.string.network_info_status, status, statusColor)

                networkInfoDDNSCardView.visibility = View.VISIBLE
            }
        } else {
            binding.networkInfoDDNSCardView.visibility = View.GONE
        }
    }

    /**
     * stringRes must take two format arguments, first the value and then the color. When no color
     * is passed, R.color.card_text is used.
     */
    private fun setCardText(stringRes: Int, fieldContent: String?, color: Int? = null): Spanned {
        // Alpha is masked off to build an HTML "#RRGGBB" color
        val colorHTML: String = if (color != null) {
            // For example, a resolved color of 0xFF00AA33 is masked to 0x00AA33 and formatted as
            // "#00AA33"; %06X keeps the leading zeros.
            val colorHex = String.format("#%06X", 0xFFFFFF and getColor(color))
            colorHex
        } else {
            val colorHex = String.format("#%06X", 0xFFFFFF and getColor(R.color.card_text))
            colorHex
        }

        // The formatted text goes through the spannedHtml extension, so markup in the resource,
        // such as the color, takes effect in the TextView.
        return getString(stringRes, fieldContent, colorHTML).spannedHtml()
    }

    private fun showErrorDialog(error: String) {
        // Uses the warning title and the understood button; when the dialog is confirmed,
        // onMessageDialogConfirmed is called.
        val dialog = MessageDialog.newInstance(
            R.string.warning,
            error,
            false,
            R.string.understood)

        showDialogFragment(dialog, "MessageDialog")
    }

    private fun showLoading() {
        // The callback gets a Boolean, and a true value closes the screen while loading.
        showLoadingDialog(true) { if (it) onBackPressed() }
    }

    private fun hideLoadingDialog() {
        dismissLoadingDialog()
    }

    /**
     * The flag is ignored, so any confirmation leaves the screen, including after a connection or
     * permission error.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        onBackPressed()
    }

    companion object {
        const val DEVICE_ID = "deviceId"

        /**
         * This is the intended way to start the screen, since it stores the id under the same
         * DEVICE_ID key that onCreate reads.
         */
        fun newConfigIntent(context: Context, deviceId: String): Intent {
            val intent = Intent(context, NetworkInfoActivity::class.java)

            intent.putExtra(DEVICE_ID, deviceId)

            return intent
        }
    }
}
