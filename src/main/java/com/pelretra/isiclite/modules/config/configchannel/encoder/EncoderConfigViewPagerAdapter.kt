package com.pelretra.isiclite.modules.config.configchannel.encoder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter that serves fragments from a list its owner fills. The page count is the list
 * size, and each page returns the stored instance rather than creating a new one.
 */
class EncoderConfigViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    var fragments: MutableList<Fragment> = mutableListOf()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
