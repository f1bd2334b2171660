/*
 * Shows one row of face-attribute filter chips and tracks which chip the user picked after a
 * search. bind stores the row, sets its title, builds one chip per attribute, then draws their
 * checked and disabled states. A chip click records the chosen index on the shared row item, tells
 * the listener, and redraws the states. updateChipsStates takes chips by position, so the chip
 * order must match the attribute list order that createChips adds them in.
 */
package com.pelretra.isiclite.modules.events.faceEvents.filterAfterSearchFullScreenDialog

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAttributesFilterAfterSearchBinding
import com.pelretra.isiclite.devices.video.dahua.enums.FaceAttributes
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel
import com.pelretra.isiclite.modules.events.faceEvents.filterAfterSearchFullScreenDialog.FilterAfterSearchFullScreenDialog.FilterAfterSearchRecyclerViewItem

/**
 * filtersBeforeSearch and filtersAfterSearch are set once at construction and only read here, to
 * decide whether a chosen chip is locked in or only checked.
 */
class FilterAfterSearchViewHolder(
    private val binding: ItemAttributesFilterAfterSearchBinding,
    private val listener: FilterAfterSearchListener,
    private var filtersBeforeSearch: FaceEventFiltersModel,
    private var filtersAfterSearch: FaceEventFiltersModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The row being shown; set in bind before any other method reads it. Chip clicks write
     * selectedAttribute back into it.
     */
    private lateinit var attributesList: FilterAfterSearchRecyclerViewItem

    fun bind(attributesList: FilterAfterSearchRecyclerViewItem) {
        this.attributesList = attributesList
        // The title comes from the first attribute's chipGroupTitle, so an empty attribute list
        // would throw here.
        binding.attributeTitleText.text = itemView.context.getString(this.attributesList.attributesList[0].chipGroupTitle)
        createChips()
        updateChipsStates()
    }

    private fun createChips() {
        // A recycled holder drops the chips of its previous bind first.
        binding.attributeChipGroup.removeAllViews()
        // Each chip gets its own ChipDrawable from the filter chip style, so chips do not share
        // drawable state.
        attributesList.attributesList.forEachIndexed { index, faceAttributes ->

            val style = ChipDrawable.createFromAttributes(
                itemView.context,
                null,
                0,
                R.style.Pelretra_Chip_Filter
            )

            val chip = Chip(itemView.context)
                .apply {
                    setChipDrawable(style)
                    text = faceAttributes.toString()
                    isChipIconVisible = true
                    setChipIconResource(faceAttributes.chipIconResource)

                    // The listener receives the position in the list, not enumValue. For example,
                    // tapping the third Gender chip passes 2, and tapping the first passes null.
                    setOnClickListener {
                        // This is written to the shared row item, so the choice survives rebinding
                        // of this holder.
                        attributesList.selectedAttribute = index

                        // Index 0 clears the filter
                        when (faceAttributes) {
                            is FaceEventFilters.Gender -> listener.genderFilterAfterSearchApplied(if (index != 0) index else null)
                            is FaceEventFilters.Age -> listener.ageFilterAfterSearchApplied(if (index != 0) index else null)
                            is FaceEventFilters.Beard -> listener.beardFilterAfterSearchApplied(if (index != 0) index else null)
                            is FaceEventFilters.Glasses -> listener.glassesFilterAfterSearchApplied(if (index != 0) index else null)
                            is FaceEventFilters.Mask -> listener.maskFilterAfterSearchApplied(if (index != 0) index else null)
                        }
                        // The redraw runs after the listener call, so it uses the filter models
                        // this holder was built with.
                        updateChipsStates()
                    }
                }

            binding.attributeChipGroup.addView(chip)
        }
    }

    /**
     * Clears every check, then looks at each chip in turn. A chip is styled only if its enumValue
     * equals selectedAttribute and it is not the first chip. If there is no selection or the
     * selection is 0, the first chip is checked and enabled instead.
     */
    private fun updateChipsStates() {

        uncheckAllChipsFromGroup(binding.attributeChipGroup, attributesList.attributesList)
        attributesList.attributesList.forEachIndexed { index, faceAttributes ->

            val chip = binding.attributeChipGroup.children.toList()[index] as Chip

            if (faceAttributes.enumValue == attributesList.selectedAttribute && index != 0) {
                when (faceAttributes) {
                    is FaceEventFilters.Gender -> {
                        // Each branch reads the same category from both models. The cast makes the
                        // model field usable as a FaceAttributes value or null.
                        val old = filtersBeforeSearch.gender as FaceAttributes?
                        val new = filtersAfterSearch.gender as FaceAttributes?
                        setChipStatus(old, new, chip)
                    }
                    is FaceEventFilters.Age -> {
                        val old = filtersBeforeSearch.age as FaceAttributes?
                        val new = filtersAfterSearch.age as FaceAttributes?
                        setChipStatus(old, new, chip)
                    }
                    is FaceEventFilters.Beard -> {
                        val old = filtersBeforeSearch.beard as FaceAttributes?
                        val new = filtersAfterSearch.beard as FaceAttributes?
                        setChipStatus(old, new, chip)
                    }
                    is FaceEventFilters.Glasses -> {
                        val old = filtersBeforeSearch.glasses as FaceAttributes?
                        val new = filtersAfterSearch.glasses as FaceAttributes?
                        setChipStatus(old, new, chip)
                    }
                    is FaceEventFilters.Mask -> {
                        val old = filtersBeforeSearch.mask as FaceAttributes?
                        val new = filtersAfterSearch.mask as FaceAttributes?
                        setChipStatus(old, new, chip)
                    }
                }
            } else if (attributesList.selectedAttribute == null || attributesList.selectedAttribute == 0) {
                if (index == 0) {
                    checkChip(chip, true)
                }
            }
        }
    }

    /**
     * If the value was already set before the search, the chip is checked and every other chip is
     * disabled. Otherwise the chip is checked and enabled, but only when the after-search value is
     * set. If both values are null, nothing changes.
     */
    private fun setChipStatus(
        attributeBeforeSearch: FaceAttributes?,
        attributeAfterSearch: FaceAttributes?,
        chip: Chip
    ) {
        if (attributeBeforeSearch != null) {
            checkOneChipDisableOthers(binding.attributeChipGroup, chip)
        } else {
            if (attributeAfterSearch != null) {
                checkChip(chip, true)
            }
        }
    }

    private fun checkOneChipDisableOthers(chipGroup: ChipGroup, chip: Chip) {
        chipGroup.children.forEach {
            if (it == chip) {
                // Passing false disables the chosen chip as well. The whole group then locks, with
                // only this chip showing as checked.
                checkChip(it as Chip, false)
            } else {
                disableChip(it as Chip)
            }
        }
    }

    /**
     * When clickable is null, isEnabled keeps its current value. Checking a chip also swaps its
     * icon for the green check.
     */
    private fun checkChip(chip: Chip, clickable: Boolean? = null) {
        clickable?.let { chip.isEnabled = clickable }
        chip.isChecked = true
        chip.setChipIconResource(R.drawable.ic_check_circle_green)
    }

    /**
     * Nothing in this class resets alpha or isEnabled. Only the fresh chips that createChips
     * builds on bind start out enabled again.
     */
    private fun disableChip(chip: Chip) {
        chip.isEnabled = false
        chip.alpha = 0.25f
    }

    /**
     * Puts back each chip's own icon by position, which undoes the check icon that checkChip set.
     * This needs at least as many list entries as chips.
     */
    private fun uncheckAllChipsFromGroup(chipGroup: ChipGroup, attributesList: ArrayList<FaceAttributes>) {
        chipGroup.clearCheck()
        chipGroup.children.forEachIndexed { index, chip ->
            (chip as Chip).setChipIconResource(attributesList[index].chipIconResource)
        }
    }
}
