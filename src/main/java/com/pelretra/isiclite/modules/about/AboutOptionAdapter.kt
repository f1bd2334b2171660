/*
 * Feeds every AboutOption, in declaration order, into a RecyclerView. Each created holder gets the
 * shared listener, and binding just hands the option at that position to the holder.
 */
package com.pelretra.isiclite.modules.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemAboutOptionBinding

class AboutOptionAdapter(
    private val listener: AboutOptionListener
) : RecyclerView.Adapter<AboutOptionViewHolder>() {

    /**
     * A fixed array, so the item count never changes and each position equals the option's
     * ordinal.
     */
    private val options = AboutOption.values()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutOptionViewHolder {
        val binding = ItemAboutOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AboutOptionViewHolder(binding, listener)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: AboutOptionViewHolder, position: Int) {
        holder.bind(options[position])
    }
}
