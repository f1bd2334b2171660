/*
 * Shows the confirmation screen before a firmware update, comparing the device's current build
 * date with the date of the available firmware, and lets the user start or postpone the update.
 * The device is looked up through VideoManager using the deviceId held by the activity-scoped
 * FirmwareUpdateViewModel, so both version labels depend on that id resolving to a device. Texts
 * are written straight onto views found in the inflated layout, with parts coloured using integer
 * array resources. Both buttons report back through FirmwareUpdateWarnListener.
 */
package com.pelretra.isiclite.modules.firmwareUpdate.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.firmwareUpdate.FirmwareUpdateViewModel
import com.pelretra.isiclite.utils.extensions.toChangeColorOfSubstring
import com.pelretra.isiclite.utils.extensions.toSpannableString
import java.text.SimpleDateFormat
import java.util.Locale

class FirmwareUpdateWarnFragment : BaseFragment() {

    private lateinit var viewModel: FirmwareUpdateViewModel

    companion object {
        fun newInstance(): FirmwareUpdateWarnFragment {
            return FirmwareUpdateWarnFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_firmware_update_warn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(FirmwareUpdateViewModel::class.java)
        setupView()
    }

    private fun setupView() {
        val descriptionTxt1 = getString(R.string.firmware_update_desc_1)
        // The single integer array from resources is wrapped as the only entry passed to
        // toSpannableString, with null as its first argument.
        val spanTxt: Array<IntArray> = arrayOf(resources.getIntArray(R.array.firmware_update_span))
        val descriptionTxt1Span = descriptionTxt1.toSpannableString(null, spanTxt)
        view?.findViewById<TextView>(R.id.descriptionTxt1)?.text = descriptionTxt1Span

        // The same pattern and the device's default locale are used for both version labels.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        // The current-version label is rewritten only when the device, its videoDevice and a build
        // date are all present; otherwise the layout's own text stays.
        VideoManager.getDevice(viewModel.deviceId)?.videoDevice?.let { dahuaDevice ->
            val buildDate = dahuaDevice.formatedBuildDate?.let { buildDate ->
                dateFormat.format(buildDate)
            }
            buildDate?.let {
                val currentVersionTxt = getString(R.string.current_version, it)
                // This resource array needs at least two entries. Its first two are passed, along
                // with the menu_description colour, to colour part of the label.
                val currentVersionSpanTxt = resources.getIntArray(R.array.current_version_device)
                val currentVersionColorSpanTxt =
                    currentVersionTxt.toChangeColorOfSubstring(
                        currentVersionSpanTxt[0],
                        currentVersionSpanTxt[1],
                        resources.getColor(R.color.menu_description)
                    )
                view?.findViewById<TextView>(R.id.currentVersionLabel)?.text =
                    currentVersionColorSpanTxt
            }
        }
        // The device is looked up a second time. The new-version label is set only when the
        // capabilities carry firmware update info that yields a date.
        VideoManager.getDevice(viewModel.deviceId)?.videoDevice?.localCapabilities?.firmwareUpdateInfo?.let { firmwareUpdateInfo ->
            val newVersion = firmwareUpdateInfo.getFormatedNewVersion()?.let { newVersion ->
                dateFormat.format(newVersion)
            }
            newVersion?.let {
                val newVersionTxt = getString(R.string.new_version, it)
                val newVersionSpanTxt = resources.getIntArray(R.array.new_version_device)
                val newVersionColorSpanTxt =
                    newVersionTxt.toChangeColorOfSubstring(
                        newVersionSpanTxt[0],
                        newVersionSpanTxt[1],
                        resources.getColor(R.color.menu_description)
                    )
                view?.findViewById<TextView>(R.id.newVersionLabel)?.text = newVersionColorSpanTxt
            }
        }

        // Neither button acts on its own; if the activity does not implement
        // FirmwareUpdateWarnListener, taps are ignored.
        view?.findViewById<MaterialButton>(R.id.update_now_button)?.setOnClickListener {
            (activity as? FirmwareUpdateWarnListener)?.onUpdateNowClicked()
        }
        view?.findViewById<MaterialButton>(R.id.later_button)?.setOnClickListener {
            (activity as? FirmwareUpdateWarnListener)?.onLaterClicked()
        }
    }

    /**
     * The host activity implements this to start the update or to put it off.
     */
    interface FirmwareUpdateWarnListener {
        fun onUpdateNowClicked()
        fun onLaterClicked()
    }

}
