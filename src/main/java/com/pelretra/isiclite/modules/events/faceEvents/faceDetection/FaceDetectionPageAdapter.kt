package com.pelretra.isiclite.modules.events.faceEvents.faceDetection

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are new instances of the given fragments' classes, with copies of their arguments; the list must not change size after
 * attaching, since the count is read from it.
 */
class FaceDetectionPageAdapter(private val list: List<Fragment>,
                               manager: FragmentManager,
                               lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    private val factory = manager.fragmentFactory

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns a new instance each time, so a page that is recreated gets a fresh fragment
        // rather than one that was already added or destroyed.
        val template = list[position]
        val fragment = factory.instantiate(template.javaClass.classLoader!!, template.javaClass.name)
        fragment.arguments = template.arguments?.let { Bundle(it) }
        return fragment
    }

}
