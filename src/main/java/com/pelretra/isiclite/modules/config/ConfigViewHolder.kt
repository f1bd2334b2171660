/*
 * Fills one menu row with an EnumConfig entry's title, subtitle and icon resources, and forwards
 * taps on the row to the listener.
 */
package com.pelretra.isiclite.modules.config

import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.databinding.ItemConfigDeviceSubmenuBinding
import com.pelretra.isiclite.utils.ContentDescriptionValues

class ConfigViewHolder(
    private val binding: ItemConfigDeviceSubmenuBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(config: EnumConfig, listener: ConfigListener) {
        binding.submenuConfigDeviceTitle.text =
            IsicApplication.applicationContext().getString(config.menuTitle)

        binding.submenuConfigDeviceSubTitle.text =
            IsicApplication.applicationContext().getString(config.menuSubtitle)

        binding.subMenuConfigDeviceIcon.setImageResource(config.menuIcon)

        // The click handler is set again on every bind, so a recycled row reports the entry it
        // currently shows.
        binding.itemConfigDeviceSubmenuLayout.setOnClickListener {
            listener.onMenuPressed(config)
        }
        // The arrow's content id pairs "ARROW_ICON" with the constant's name, such as
        // CONFIG_PASSWORD.
        ContentDescriptionValues.setContentId(binding.arrow, "ARROW_ICON", config.toString())
    }
}
