/*
 * Group header row for an expandable list. Setting title or description writes straight into the
 * bound text views. Expand and collapse turn the expand mark half a turn and then pass control to
 * the base class.
 */
package com.pelretra.isiclite.utils.viewholders

import android.view.View
import android.view.animation.RotateAnimation
import com.pelretra.isiclite.databinding.ItemExpandableSubtitleBinding
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ExpandableSubtitleViewHolder(private val binding: ItemExpandableSubtitleBinding): GroupViewHolder(binding.root) {

    var title: String? = null
        set(value) {
            field = value
            binding.subtitleTextView.text = value
        }

    var description: String? = null
        set(value) {
            field = value
            binding.descriptionTextView.apply {
                text = value
                // Any assignment, null included, makes the description view visible.
                visibility = View.VISIBLE
            }
        }

    override fun expand() {
        // With both pivots at 0.5 relative to itself, the mark turns about its own centre.
        val anim = RotateAnimation(0F,180F,RotateAnimation.RELATIVE_TO_SELF,.5f,RotateAnimation.RELATIVE_TO_SELF,.5f)
        anim.duration = 300

        // fillAfter holds the mark at its end angle (180 after expand, 0 after collapse) instead
        // of letting it snap back.
        anim.fillAfter = true

        binding.expandMark.startAnimation(anim)
        super.expand()
    }

    override fun collapse() {
        val anim = RotateAnimation(180F,0F,RotateAnimation.RELATIVE_TO_SELF,.5f,RotateAnimation.RELATIVE_TO_SELF,.5f)
        anim.duration = 300

        anim.fillAfter = true

        binding.expandMark.startAnimation(anim)
        super.collapse()

    }

}
