/*
 * Hosts three tab pages in a ViewPager and keeps them in step with a bottom navigation bar.
 * Swiping checks the matching menu item, and tapping an item jumps to its page without animation.
 * Both directions work by position, so the page order in fragmentList must match the menu item
 * order.
 */
package com.lanleza.saibo.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.BaseVmFragment
import com.lanleza.saibo.base_library.common.doSelected
import com.lanleza.saibo.base_library.common.initFragment
import com.lanleza.saibo.databinding.FragmentMainBinding
import com.lanleza.saibo.ui.main.mine.MineFragment
import com.lanleza.saibo.ui.main.recharge.RechargeFragment
import com.lanleza.saibo.ui.main.tab.HomeTabFragment

class MainFragment : BaseVmFragment<FragmentMainBinding>() {

    /**
     * Filled once at construction: index 0 is home, 1 is recharge and 2 is mine.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()
    private val homeFragment by lazy {
        HomeTabFragment()
    }
    private val rechargeFragment by lazy {
        RechargeFragment()
    }
    private val mineFragment by lazy {
        MineFragment()
    }

    /**
     * Runs at construction, so the lazy fragments are created immediately.
     */
    init {
        fragmentList.add(homeFragment)
        fragmentList.add(rechargeFragment)
        fragmentList.add(mineFragment)
    }

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun initViewModel() {

    }

    override fun onClick() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // Setting the offscreen limit to the page count keeps all three pages alive once they are
        // created.
        binding.vpHome.initFragment(childFragmentManager, fragmentList).offscreenPageLimit = fragmentList.size
        binding.vpHome.doSelected {
            // Uses the page index as the menu position.
            binding.btnNav.menu.getItem(it).isChecked = true
        }
        // Switch pages from the navigation menu
        binding.btnNav.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menu_speed ->{
                    binding.vpHome.setCurrentItem(0, false)
                }
                R.id.menu_recharge -> {
                    binding.vpHome.setCurrentItem(1, false)
                }
                R.id.menu_mine -> {
                    binding.vpHome.setCurrentItem(2, false)
                }
            }
            // Returning true marks the tapped item as selected.
            return@setOnNavigationItemSelectedListener true
        }
    }


     /**
      * Lets callers switch tabs without animation by page index (0 home, 1 recharge, 2 mine).
      */
     fun setCurrentItem(index: Int) {
         binding.vpHome.setCurrentItem(index,false)
     }
}
