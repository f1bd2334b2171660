/*
 * Feeds a ViewPager2 from an externally set list of fragment instances. The page count and
 * createFragment both read that list, so the empty default yields zero pages.
 */
package com.pelretra.isiclite.modules.ptz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PtzPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var fragments: List<Fragment> = ArrayList()

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]

    fun getFragments(): List<Fragment> = fragments

    fun setFragments(fragments: List<Fragment>) {
        this.fragments = fragments
    }
}
