package com.pelretra.isiclite.modules.events.faceEvents.faceDetection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are the given fragment instances, returned as-is; the list must not change size after
 * attaching, since the count is read from it.
 */
class FaceDetectionPageAdapter(private val list: List<Fragment>,
                               manager: FragmentManager,
                               lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the same instance each time, so a page that is recreated gets back that fragment
        // rather than a new one.
        return list[position]
    }

}
