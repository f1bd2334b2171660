/*
 * Group row for an expandable list that shows a subtitle and turns its expand mark as the group
 * opens or closes. Setting title stores the value and writes it to the text view. Both expand and
 * collapse start a 300 ms rotation about the mark's centre before calling the base holder. Because
 * fillAfter is set, the mark stays at the end angle.
 */
package com.pelretra.isiclite.utils

import android.view.animation.RotateAnimation
import com.pelretra.isiclite.databinding.ItemExpandableSubtitleBinding
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ExpandableSubtitleViewHolder(private val binding: ItemExpandableSubtitleBinding) :
    GroupViewHolder(binding.root) {

    var title: String? = null
        set(value) {
            field = value
            binding.subtitleTextView.text = value
        }

    /**
     * Turns the mark from 0 to 180 degrees, and collapse runs the reverse. Each animation starts
     * from a fixed angle, so the mark only moves smoothly when the two calls alternate.
     */
    override fun expand() {
        val rotate = RotateAnimation(
            0F,
            180F,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.duration = 300
        rotate.fillAfter = true
        binding.expandMark.startAnimation(rotate)
        super.expand()
    }

    override fun collapse() {
        val rotate = RotateAnimation(
            180F,
            0F,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.duration = 300
        rotate.fillAfter = true
        binding.expandMark.startAnimation(rotate)
        super.collapse()
    }
}
