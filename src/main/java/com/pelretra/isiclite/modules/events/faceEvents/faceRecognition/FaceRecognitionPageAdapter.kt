package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are served from the given list in order, so the page count and each page's fragment come
 * straight from it.
 */
class FaceRecognitionPageAdapter(list: List<Fragment>, manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {
    private val list: List<Fragment> = list

    override fun getItemCount(): Int {
        return list.size
    }
    /**
     * Returns the same fragment instance on each call; an index outside the list throws.
     */
    override fun createFragment(position: Int): Fragment {
        return list[position]
    }
}
