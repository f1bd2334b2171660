/*
 * Shows one row per face-attribute filter in the after-search dialog's list. Each view holder is
 * built with the shared listener and both filter models from the constructor, then bound to an
 * item from the list supplied through addAttributesList. The dialog passes itself as the listener,
 * so every row reports through the same object.
 */
package com.pelretra.isiclite.modules.events.faceEvents.filterAfterSearchFullScreenDialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemAttributesFilterAfterSearchBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel

class FilterAfterSearchAdapter(
    private val listener: FilterAfterSearchListener,
    private var filtersBeforeSearch: FaceEventFiltersModel,
    private var filtersAfterSearch: FaceEventFiltersModel,
) :
    RecyclerView.Adapter<FilterAfterSearchViewHolder>() {

    /**
     * Empty until addAttributesList runs, so getItemCount returns 0 and no rows are drawn before
     * then.
     */
    private var attributesList =
        ArrayList<FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem>()

    private companion object : DiffUtil.ItemCallback<FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem>() {
        override fun areItemsTheSame(
            oldItem: FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem,
            newItem: FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem
        ): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(
            oldItem: FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem,
            newItem: FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem
        ): Boolean {
            // Uses data-class equality, so two items match only when both the option list and the
            // selected value are equal.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FilterAfterSearchViewHolder {
        val binding = ItemAttributesFilterAfterSearchBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // Every holder gets the same listener and filter model instances, and nothing here
        // reassigns them after construction.
        return FilterAfterSearchViewHolder(
            binding = binding,
            listener = listener,
            filtersBeforeSearch = filtersBeforeSearch,
            filtersAfterSearch = filtersAfterSearch,
        )
    }

    override fun onBindViewHolder(holder: FilterAfterSearchViewHolder, position: Int) {
        val item = attributesList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = attributesList.size

    /**
     * Keeps the caller's list itself, not a copy. notifyDataSetChanged then rebinds every visible
     * row, since no per-item change is reported.
     */
    fun addAttributesList(attributesList: ArrayList<FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem>) {
        this.attributesList = attributesList
        notifyDataSetChanged()
    }
}
