/*
 * Binds one face attribute to a row's icon and label and handles taps on the icon. bind stores the
 * attribute, so the click listener and unselectAttribute act on the row's current item after
 * recycling. A tap first reports the enumValue to the adapter, then shows the selected icon, then
 * notifies the listener.
 */
package com.pelretra.isiclite.modules.events.faceEvents.attributeBottomSheet

import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemAttributeBinding
import com.pelretra.isiclite.devices.video.dahua.enums.FaceAttributes

class AttributesViewHolder(
    private val binding: ItemAttributeBinding,
    private val listener: AttributesListener
) : RecyclerView.ViewHolder(binding.root) {


    private lateinit var attribute : FaceAttributes
    fun bind(
        attribute: FaceAttributes,
        selectedAttribute: Int,
        onClickCallback: (selectedAttribute: Int) -> Unit
    ) : Unit = with(binding) {
        this@AttributesViewHolder.attribute = attribute
        setupListener(onClickCallback)
        // The selected icon is used only when the attribute's enumValue equals the adapter's
        // selected value.
        attributeIcon.setImageResource(
            if (attribute.enumValue == selectedAttribute) attribute.bottomSheetIconSelectedResource
            else attribute.bottomSheetIconUnselectedResource
        )
        attributeText.text = attribute.toString()
    }

    private fun setupListener(onClickCallback: (selectedAttribute: Int) -> Unit) = with(binding) {
        attributeIcon.setOnClickListener {
            // This runs before the icon change so the adapter resets the previous row first; if
            // that row is this one, the next line selects it again.
            onClickCallback(attribute.enumValue)
            attributeIcon.setImageResource(attribute.bottomSheetIconSelectedResource)
            listener.onAttributeFromRecyclerViewClicked(attribute)
        }
    }

    /**
     * Called by the adapter on the previously selected row; bind must have run first because
     * attribute is lateinit.
     */
    fun unselectAttribute() = binding.attributeIcon.setImageResource(attribute.bottomSheetIconUnselectedResource)
}
