/*
 * Feeds the view pager from a list of title-resource and fragment pairs: each page returns the
 * stored fragment instance, and each title resolves its string resource through the given context.
 */
package com.pelretra.isiclite.modules.newdevices

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter(fragmentManager: FragmentManager, val context: Context): FragmentStatePagerAdapter(fragmentManager) {
    /**
     * Must be filled before use; an empty list gives zero pages.
     */
    var fragments: List<Pair<Int, Fragment>> = emptyList()

    override fun getItem(position: Int): Fragment {
        return fragments[position].second
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(fragments[position].first)
    }
}
