package com.pelretra.isiclite.modules.editdevice

import android.view.View

import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.utils.extensions.isIpAddress

internal class SecondaryExtraIpRequirement(private val binding: DeviceFormBinding) : (CharSequence) -> Boolean {

    // Only an invalid address counts when the extra IP chip is checked and the secondary field is shown
    override fun invoke(text: CharSequence): Boolean {
        // Passes a valid IP; otherwise passes unless the extra IP chip is checked and the
        // secondary field is visible.
        return (!(text.isBlank() || !text.toString().isIpAddress())
                || !binding.extraIpChip.isChecked || binding.secondaryExtraIpLayout.visibility != View.VISIBLE)
    }
}
