/*
 * Renders one About row in one of two modes. One is a clickable title with an arrow that reports
 * its option to the listener. The other is a non-clickable version row that shows a description
 * instead of the arrow.
 */
package com.pelretra.isiclite.modules.about

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAboutOptionBinding
import com.pelretra.isiclite.utils.ContentDescriptionValues

class AboutOptionViewHolder(
    private val binding: ItemAboutOptionBinding,
    private val listener: AboutOptionListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context get() = binding.root.context

    fun bind(option: AboutOption) {
        if (option.isAppVersion)
            setupVersionOptionFields()
        else
            setupSelectableOptionFields(option)

        // Runs in both modes, so the arrow gets a content id named after the option even when it
        // is hidden.
        ContentDescriptionValues.setContentId(binding.arrowIcon, "ARROW_ICON", option.toString())
    }

    private fun setupSelectableOptionFields(option: AboutOption) {
        binding.root.isClickable = true
        binding.arrowIcon.visibility = View.VISIBLE
        binding.optionDescription.visibility = View.GONE

        binding.optionTitle.text = context.getString(option.titleRes)
        binding.root.setOnClickListener {
            listener.onItemSelected(option)
        }
    }

    private fun setupVersionOptionFields() {
        // Both modes set clickability and the visibility of the arrow and description, since a
        // recycled holder may last have shown the other mode.
        binding.root.isClickable = false
        binding.arrowIcon.visibility = View.GONE
        binding.optionDescription.visibility = View.VISIBLE

        binding.optionTitle.text = context.getString(R.string.app_version)
        binding.optionDescription.text =
            context.getString(R.string.version, "2.8.6", 2026041518)
    }

}
