/*
 * Serves a fixed, pre-built list of fragments to a ViewPager2, one page per entry, in list order.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingAccountPagerAdapter(
    private val list: List<Fragment>,
    manager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(manager, lifecycle) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than a new fragment, so a position indexes the list
        // directly and must lie in 0 until list.size.
        return list[position]
    }
}
