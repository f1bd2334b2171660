/*
 * Fills one help row from an EnumHelp entry. It sets the text, icon and badge visibility, and
 * wires the row tap back to the listener. Strings are resolved through the application context,
 * not the row's own context.
 */
package com.pelretra.isiclite.modules.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.databinding.ItemHelpSubmenuBinding
import com.pelretra.isiclite.utils.ContentDescriptionValues

class HelpViewHolder(private val binding: ItemHelpSubmenuBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(help: EnumHelp, listener: HelpListener) {
        binding.apply {
            SubmenuHelpTitle.text = IsicApplication.applicationContext().getString(help.menuTitle)
            SubmenuHelpSubTitle.text = IsicApplication.applicationContext().getString(help.menuSubtitle)
            subMenuHelpIconImg.setImageResource(help.menuIcon)
            // GONE rather than INVISIBLE, so a row without a badge takes no space for it.
            menuBadge.visibility = if (help.shouldShowBadge) View.VISIBLE else View.GONE
            // The click listener is set again on every bind, so a recycled view always reports the
            // entry it currently shows.
            itemHelpSubmenuLayout.setOnClickListener { listener.onNotificationPressed(help) }
            // The arrow view is tagged with the fixed key ARROW_ICON and the enum constant's name.
            ContentDescriptionValues.setContentId(Arrow, "ARROW_ICON", help.name)
        }
    }
}
