/*
 * Hosts the home screen's paged tabs. Lazy initialisation asks HomeTabVM for the tab list, and
 * each list it publishes drives initViewPager, which builds the child pages and a matching title
 * strip. Page order is fixed: HomeFragment1 first, then SwitchListFragment with tab 1's id and
 * name, then BackMainlandFragment only when CacheUtil.supportBackMainland is set.
 * TabNavigatorAdapter and MagicIndicatorUtils keep title taps and swipes in step. observe and
 * loadData reach tabVM through safe calls and do nothing while it is null, so initViewModel has to
 * run before them.
 */
package com.lanleza.saibo.ui.main.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.LazyVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.common.TabNavigatorAdapter
import com.lanleza.saibo.databinding.FragmentTabhomeBinding
import com.lanleza.saibo.ui.main.backswitch.BackMainlandFragment
import com.lanleza.saibo.ui.main.backswitch.SwitchListFragment
import com.lanleza.saibo.ui.main.home1.HomeFragment1
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.view.MagicIndicatorUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus

class HomeTabFragment : LazyVmFragment<FragmentTabhomeBinding>() {

    /**
     * Each child page is created once and reused, so a later tab list rebuilds the pager around
     * the same instances and their saved state.
     */
    private val homeFragment1 by lazy {
        HomeFragment1()
    }
    private val switchListFragment by lazy {
        SwitchListFragment()
    }
    private val backMainlandFragment by lazy {
        BackMainlandFragment()
    }

    private var tabNavigatorAdapter: TabNavigatorAdapter? = null
    private var mTabList: List<HomeTabBean>? = null
    private var tabVM: HomeTabVM? = null
    private var homeTabPageAdapter1: HomeTabPageAdapter1? = null

    /**
     * Lazy start only triggers the tab request; the pager is built later, when the observer
     * receives the list.
     */
    override fun lazyInit() {
       loadData()
    }

    override fun initViewModel() {
        tabVM = getFragmentViewModel(HomeTabVM::class.java)
    }

    override fun observe() {
        // Every emission calls initViewPager again, which replaces both adapters and adds another
        // page-change listener.
        tabVM?.tabLiveData?.observe(this) {
            initViewPager(it)
        }
    }

    override fun loadData() {
        tabVM?.getTab()
    }

    override fun onClick() {
        super.onClick()
        binding.clSearch.clickNoRepeat {
            safeNavigate(R.id.action_main_fragment_to_search_fragment)
        }
    }

    private fun initViewPager(tabList: List<HomeTabBean>) {
        mTabList = tabList
        // A limit of two keeps every page of a three-page pager loaded, so leaving the last page
        // does not destroy the first.
        binding.vpArticleFragment.offscreenPageLimit = 2

        // 加载代码（适配器）
        val manager = childFragmentManager
        val fragmentList = mutableListOf<Fragment>()
        fragmentList.add(homeFragment1)
        // Page i takes tab i; tabList must hold at least two entries, or indexing throws
        // IndexOutOfBoundsException.
        switchListFragment.arguments = Bundle().apply {
            putInt("tabId", tabList[1].id)
            putString("name", tabList[1].name)
        }
        fragmentList.add(switchListFragment)
        // Checks the same flag as HomeTabVM, so a third page exists only when a third tab is also
        // built; tabList then needs three entries.
        if (CacheUtil.supportBackMainland) {
            backMainlandFragment.arguments = Bundle().apply {
                putInt("tabId", tabList[2].id)
                putString("name", tabList[2].name)
            }
            fragmentList.add(backMainlandFragment)
        }
        homeTabPageAdapter1 = HomeTabPageAdapter1(manager, fragmentList)


        val navigator = CommonNavigator(mActivity)
        val tabStringList = mutableListOf<String>()
        // Tabs with a null name get no title, so from that tab on, title positions would no longer
        // match page positions.
        tabList.forEach {
            it.name?.let { name -> tabStringList.add(name) }
        }
        // A tap on the title at a given position shows the page at the same index.
        tabNavigatorAdapter = TabNavigatorAdapter(tabStringList) { position ->
            binding.vpArticleFragment.currentItem = position
        }
        binding.vpArticleFragment.adapter = homeTabPageAdapter1
        navigator.adapter = tabNavigatorAdapter
        binding.tabLayout.navigator = navigator
        MagicIndicatorUtils.bindForViewPager(binding.vpArticleFragment, binding.tabLayout)
        binding.vpArticleFragment.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Position 2 is the back-mainland page, which exists only when the third tab was
            // built.
            override fun onPageSelected(position: Int) {
                switchListFragment.hideSoftInput()
                if(position == 2) {
                    backMainlandFragment.setPageInit()
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tabhome
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
