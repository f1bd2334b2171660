/*
 * Shows license rows in a RecyclerView from its own mutable copy of the items, inflating one
 * ItemLicenseBinding per row and giving each holder its item plus the Int click listener. Rows
 * change only through updateItem, which swaps the stored item and redraws that one position.
 */
package com.pelretra.isiclite.modules.about.licenses

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemLicenseBinding
import com.pelretra.isiclite.modules.about.licenses.models.LicenseListItem

class LicensesAdapter(
    list: List<LicenseListItem>,
    private val listener: (Int) -> Unit,
) : RecyclerView.Adapter<LicenseViewHolder>() {
    /**
     * A fresh list, so updateItem can replace entries without changing the caller's list.
     */
    private val licenses = list.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LicenseViewHolder(
            ItemLicenseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )

    override fun getItemCount() = licenses.size

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        holder.bind(licenses[position], listener)
    }

    fun updateItem(
        index: Int,
        item: LicenseListItem,
    ) {
        // The index must be in 0 until size or this throws; items are only replaced, so the count
        // never changes here.
        licenses[index] = item
        notifyItemChanged(index)
    }
}
