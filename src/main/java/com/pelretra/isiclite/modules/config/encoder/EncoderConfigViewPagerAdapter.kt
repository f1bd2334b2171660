/*
 * Serves a list of fragments to a ViewPager2, one page per entry. Callers fill the list before any
 * pages are asked for.
 */
package com.pelretra.isiclite.modules.config.encoder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class EncoderConfigViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {


    var fragments: MutableList<Fragment> = ArrayList()

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored fragment itself rather than building a new one, so a position past the
     * list's end throws.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
