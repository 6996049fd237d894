/*
 * Backs a ViewPager2 with an in-memory list of fragments: createFragment returns the list entry at
 * the page index and getItemCount reports the list size. The secondary constructors pass the
 * host's fragment manager and lifecycle, using the child manager for a fragment host and the
 * support manager for an activity. setFragments and addFragment both return the adapter, so calls
 * can be chained.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter : FragmentStateAdapter {

    /**
     * List order is page order, so page N shows fragments[N].
     */
    private val fragments = mutableListOf<Fragment>()
    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : super(fragmentManager, lifecycle) {

    }

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)
    /**
     * Returns the stored instance itself, so a position past the list end throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(list: MutableList<Fragment>): ViewPagerFragmentAdapter {
        fragments.clear()
        fragments.addAll(list)
        return this
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter {
        fragments.add(fragment)
        return this
    }

}
