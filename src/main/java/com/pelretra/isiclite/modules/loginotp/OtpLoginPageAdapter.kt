/*
 * Serves the login pages to a ViewPager2 by returning the prebuilt fragment at each position
 * instead of creating new ones, with the page count equal to the list size.
 */
package com.pelretra.isiclite.modules.loginotp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class OtpLoginPageAdapter(
    private val list: List<Fragment>,
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle ) {

    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment = list[position]
}
