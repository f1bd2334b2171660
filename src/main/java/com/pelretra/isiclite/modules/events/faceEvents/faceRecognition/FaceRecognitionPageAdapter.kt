package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are served from the given list in order: the page count comes straight from it and each
 * page is a new instance of its fragment's class, with a copy of its arguments.
 */
class FaceRecognitionPageAdapter(list: List<Fragment>, manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {
    private val list: List<Fragment> = list
    private val factory = manager.fragmentFactory

    override fun getItemCount(): Int {
        return list.size
    }
    /**
     * Returns a new fragment instance on each call; an index outside the list throws.
     */
    override fun createFragment(position: Int): Fragment {
        val template = list[position]
        val fragment = factory.instantiate(template.javaClass.classLoader!!, template.javaClass.name)
        fragment.arguments = template.arguments?.let { Bundle(it) }
        return fragment
    }
}
