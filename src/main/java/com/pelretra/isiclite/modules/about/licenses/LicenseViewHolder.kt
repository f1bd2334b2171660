/*
 * Shows one license as a header with its name and an arrow, plus a body that is visible only while
 * the item is expanded. The body is rendered with Markwon. Tapping the header reports the holder's
 * adapter position to the listener, which decides the new expanded state.
 */
package com.pelretra.isiclite.modules.about.licenses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemLicenseBinding
import com.pelretra.isiclite.modules.about.licenses.models.LicenseListItem
import com.pelretra.isiclite.utils.ContentDescriptionValues
import io.noties.markwon.Markwon

class LicenseViewHolder(
    private val binding: ItemLicenseBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private val markwon = Markwon.create(itemView.context)

    fun bind(item: LicenseListItem, listener: (Int) -> Unit) {
        setupTitleText(item)
        setupExpandedContent(item)
        setupClickListener(listener)
        ContentDescriptionValues.setContentId(
            binding.arrowIcon,
            "OPEN_CODE_LICENSES",
            (absoluteAdapterPosition + 1).toString() //Added 1 because position is 0-indexed.
        )
    }

    private fun setupTitleText(item: LicenseListItem) {
        binding.titleText.text = item.license.name
    }

    private fun setupExpandedContent(item: LicenseListItem) {
        val (license, expanded) = item

        if (expanded) {
            binding.arrowIcon.setImageResource(R.drawable.ic_arrow_up)
            // Wrapping the text in triple backticks makes Markdown render it as a code block, so
            // its line breaks and spacing stay as written.
            markwon.setMarkdown(binding.licenseContent, "```\n" + license.licenseText + "\n```")
            binding.licenseContent.visibility = View.VISIBLE
        } else {
            binding.arrowIcon.setImageResource(R.drawable.ic_arrow_down)
            binding.licenseContent.visibility = View.GONE
        }
    }

    private fun setupClickListener(listener: (Int) -> Unit) {
        binding.licenseHeader.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so it follows the row
            // if items move after binding.
            listener(absoluteAdapterPosition)
        }
    }

}
