/*
 * Shows face attributes in a RecyclerView and tracks one selected value so that only one icon is
 * drawn as selected. The owning bottom sheet sets the selected value first and then the list
 * through addAttributes, which redraws every row. Each holder reports a tap through a callback.
 * The adapter uses it to reset the previous row's icon before storing the new value, while the
 * holder itself forwards the tap to the AttributesListener.
 */
package com.pelretra.isiclite.modules.events.faceEvents.attributeBottomSheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemAttributeBinding
import com.pelretra.isiclite.devices.video.dahua.enums.FaceAttributes

class AttributesAdapter(
    private val listener: AttributesListener,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<AttributesViewHolder>() {

    private var attributes: ArrayList<FaceAttributes> = ArrayList()
    /**
     * Holds the enumValue reported by a tapped holder, and bind compares it with each attribute's
     * enumValue; it is 0 until set.
     */
    private var selectedAttribute = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributesViewHolder {
        return AttributesViewHolder(
            ItemAttributeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }

    override fun getItemCount(): Int = attributes.size


    override fun onBindViewHolder(holder: AttributesViewHolder, position: Int) {
        holder.bind(attributes[position], selectedAttribute) { newSelectedAttribute ->
            // Reset the icon of the previously selected item before remembering the new one
            val previous = recyclerView.findViewHolderForAdapterPosition(selectedAttribute) as? AttributesViewHolder
            previous?.unselectAttribute()
            selectedAttribute = newSelectedAttribute
        }
    }

    private companion object : DiffUtil.ItemCallback<FaceAttributes>() {
        override fun areItemsTheSame(
            oldAttribute: FaceAttributes,
            newAttribute: FaceAttributes
        ): Boolean {
            // Two items count as the same when their hash codes match, and by nothing else.
            return oldAttribute.hashCode() == newAttribute.hashCode()
        }

        override fun areContentsTheSame(
            oldAttribute: FaceAttributes,
            newAttribute: FaceAttributes
        ): Boolean {
            return oldAttribute == newAttribute
        }

    }


    fun addAttributes(attributes: ArrayList<FaceAttributes>) {
        // Keeps the caller's list object and redraws all rows, because no diff is computed.
        this.attributes = attributes
        notifyDataSetChanged()
    }

    fun setSelectedAttribute(selectedAttribute: Int) {
        this.selectedAttribute = selectedAttribute
    }
}
