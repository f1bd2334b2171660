/*
 * Backs the firmware update ViewPager2 with a fixed list of already-built fragments, where each
 * page position is simply an index into that list.
 */
package com.pelretra.isiclite.modules.firmwareUpdate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FirmwareUpdatePagerAdapter(
    private val list: List<Fragment>,
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount() = list.size

    override fun createFragment(position: Int) = list[position]
}
