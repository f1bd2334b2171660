/*
 * Bottom sheet offering three ways to add a device: reading a QR code, filling in a form by hand,
 * or searching locally. The view binding is inflated in onCreateView, and click handlers are
 * attached only afterwards, in onViewCreated. Each button starts its own activity and then
 * dismisses the sheet.
 */
package com.pelretra.isiclite.modules.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelretra.isiclite.databinding.DialogBottomSheetAddDeviceBinding
import com.pelretra.isiclite.modules.newdevices.NewDevicesFormActivity
import com.pelretra.isiclite.modules.newdevices.localsearch.SearchDeviceActivity
import com.pelretra.isiclite.modules.newdevices.qrcode.ReadQrCodeActivity

class AddDevicesBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws, so listeners must not be set up before
     * onViewCreated.
     */
    private lateinit var binding: DialogBottomSheetAddDeviceBinding

    companion object {
        const val TAG = "ModalBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomSheetAddDeviceBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {

        binding.qrcodeButton.setOnClickListener {
            startActivity(Intent(activity, ReadQrCodeActivity::class.java))
            // Each handler dismisses right after launching, so the sheet does not stay open behind
            // the new activity.
            this.dismiss()
        }

        binding.manualButton.setOnClickListener {
            startActivity(Intent(activity, NewDevicesFormActivity::class.java))
            this.dismiss()
        }

        binding.searchButton.setOnClickListener {
            startActivity(Intent(activity, SearchDeviceActivity::class.java))
            this.dismiss()
        }

    }
}
