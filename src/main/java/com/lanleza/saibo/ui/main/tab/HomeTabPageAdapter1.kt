/*
 * Serves a fixed list of prebuilt fragments to a ViewPager. The count starts at the list size, and
 * setItemCount can change it. getItem indexes the list directly, so a count above its size throws.
 */
package com.lanleza.saibo.ui.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeTabPageAdapter1(fm: FragmentManager?, fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(fm!!) {

    private val mFragments: MutableList<Fragment>
    private var mFragmentsCount: Int = 0

    init {
        mFragments = fragments
        mFragmentsCount = mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    fun setItemCount(fragmentsCount: Int) {
        this.mFragmentsCount = fragmentsCount
    }

    override fun getCount(): Int {
        return mFragmentsCount
    }

}
