/*
 * A bottom sheet dialog that lists face attributes in a three-column grid and hands the tapped one
 * back to the caller. newInstance packs the list and the selected value into fragment arguments
 * and stores the callback directly on the instance. onViewCreated reads the arguments back, sets
 * the title from the first attribute and builds the adapter. A tap reaches
 * onAttributeFromRecyclerViewClicked through AttributesListener, which closes the sheet and then
 * calls the callback.
 */
package com.pelretra.isiclite.modules.events.faceEvents.attributeBottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelretra.isiclite.databinding.DialogBottomSheetAttributesBinding
import com.pelretra.isiclite.devices.video.dahua.enums.FaceAttributes

class AttributesBottomSheet : BottomSheetDialogFragment(), AttributesListener {

    private lateinit var binding: DialogBottomSheetAttributesBinding
    /**
     * Set only by newInstance and not kept in the arguments, so a fragment recreated by the system
     * has no callback.
     */
    private lateinit var callbackRecyclerViewClick : (attribute: FaceAttributes) -> Unit


    companion object {
        const val TAG = "AttributesBottomSheet"

        fun newInstance(attributes: ArrayList<FaceAttributes>, selectedAttribute : Int, callbackRecyclerViewClick : (attribute: FaceAttributes) -> Unit): AttributesBottomSheet {
            val args = Bundle()
            args.putParcelableArrayList("ATTRIBUTES", attributes)
            args.putInt("SELECTED_ATTRIBUTE", selectedAttribute)
            val bottomSheet = AttributesBottomSheet()
            bottomSheet.arguments = args
            bottomSheet.callbackRecyclerViewClick = callbackRecyclerViewClick
            return bottomSheet
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBottomSheetAttributesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to an empty list and a selection of 0.
        val attributes = arguments?.getParcelableArrayList<FaceAttributes>("ATTRIBUTES") ?: ArrayList<FaceAttributes>()
        val selectedAttribute = arguments?.getInt("SELECTED_ATTRIBUTE") ?: 0

        // The title comes from the first attribute, so the list must hold at least one entry.
        binding.bottomSheetTitle.text = getString(attributes[0].bottomSheetTitle)

        setupRecyclerView(attributes, selectedAttribute)
    }


    private fun setupRecyclerView(attributes: ArrayList<FaceAttributes>, selectedAttribute: Int) = with(binding) {
        val layoutManager = GridLayoutManager(requireContext(), 3)
        val adapter = AttributesAdapter(this@AttributesBottomSheet, attributesRecyclerView)
        attributesRecyclerView.setHasFixedSize(false)
        attributesRecyclerView.layoutManager = layoutManager
        attributesRecyclerView.adapter = adapter
        // The selection is set before the list, so the first bind after notifyDataSetChanged
        // already marks the right icon.
        adapter.setSelectedAttribute(selectedAttribute)
        adapter.addAttributes(attributes)
    }


    override fun onAttributeFromRecyclerViewClicked(attribute: FaceAttributes) {
        dismiss()
        // The guard covers the recreated case, where newInstance never assigned the callback.
        if (::callbackRecyclerViewClick.isInitialized) callbackRecyclerViewClick(attribute)
    }
}
