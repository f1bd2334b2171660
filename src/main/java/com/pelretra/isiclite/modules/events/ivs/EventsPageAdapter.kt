package com.pelretra.isiclite.modules.events.ivs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Returns the same prebuilt fragment instances instead of creating new ones. The list order sets
 * the page positions.
 */
class EventsPageAdapter(
    private val list: List<Fragment>,
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount() = list.size

    override fun createFragment(position: Int) = list[position]
}
