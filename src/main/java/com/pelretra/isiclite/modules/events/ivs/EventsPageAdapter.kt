package com.pelretra.isiclite.modules.events.ivs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Returns new instances of the prebuilt fragments' classes, with copies of their arguments. The
 * list order sets the page positions.
 */
class EventsPageAdapter(
    private val list: List<Fragment>,
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    private val factory = manager.fragmentFactory

    override fun getItemCount() = list.size

    override fun createFragment(position: Int): Fragment {
        val template = list[position]
        val fragment = factory.instantiate(template.javaClass.classLoader!!, template.javaClass.name)
        fragment.arguments = template.arguments?.let { Bundle(it) }
        return fragment
    }
}
