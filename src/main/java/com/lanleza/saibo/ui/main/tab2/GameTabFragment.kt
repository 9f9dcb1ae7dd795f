/*
 * Shows three game list pages in a ViewPager with a tab strip above them, built from the tab list
 * loaded by GameTabVM. The view model is created in initViewModel, and observe() rebuilds the
 * pager whenever tabLiveData emits. loadData() asks for the tabs on lazy first display and on
 * later reloads. Search and back clicks go through the base class's navigation helpers.
 */
package com.lanleza.saibo.ui.main.tab2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.LazyVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.initFragment
import com.lanleza.saibo.base_library.utils.Param
import com.lanleza.saibo.common.TabNavigatorAdapter
import com.lanleza.saibo.databinding.FragmentTabgameBinding
import com.lanleza.saibo.ui.main.tab.HomeTabBean
import com.lanleza.saibo.view.MagicIndicatorUtils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

class GameTabFragment : LazyVmFragment<FragmentTabgameBinding>() {
    @Param
    private var fragment_index: Int = 0

    /**
     * Stays null until initViewModel runs, so observe and loadData do nothing before then.
     */
    private var tabVM: GameTabVM? = null

    override fun lazyInit() {
        loadData()
    }

    override fun getLayoutId(): Int? = R.layout.fragment_tabgame

    override fun initViewModel() {
        tabVM = getFragmentViewModel(GameTabVM::class.java)
    }

    override fun observe() {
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
            safeNavigate(R.id.action_gametab_fragment_to_search_fragment)
        }
        binding.ivBack.clickNoRepeat {
            nav().navigateUp()
        }
    }

    /**
     * Only indexes 0 to 2 are read, so tabList must hold at least three entries, and any further
     * tabs get no page.
     */
    private fun initViewPager(tabList: List<HomeTabBean>) {
        binding.vpGames.offscreenPageLimit = 2
        val list = arrayListOf<Fragment>()
        // Each page receives its tab's id under the key "tabId".
        GameListFragment().let {
            it.arguments = bundleOf("tabId" to tabList[0].id)
            list.add(it)
        }
        GameListFragment().let {
            it.arguments = bundleOf("tabId" to tabList[1].id)
            list.add(it)
        }
        GameListFragment().let {
            it.arguments = bundleOf("tabId" to tabList[2].id)
            list.add(it)
        }
        binding.vpGames.initFragment(childFragmentManager, list)
        var navigator = CommonNavigator(mActivity)
        navigator.adapter = getCommonNavigatorAdapter(tabList)
        binding.tabLayout.navigator = navigator
        MagicIndicatorUtils.bindForViewPager(binding.vpGames, binding.tabLayout)

        // fragment_index comes from the @Param field and picks the page shown first, so it should
        // be 0, 1 or 2.
        binding.vpGames.setCurrentItem(fragment_index)
    }

    private fun getCommonNavigatorAdapter(tabList: List<HomeTabBean>): CommonNavigatorAdapter {
        val titles = arrayListOf<String>()
        tabList.forEach {
            // Tabs with a null name add no title, so titles can be shorter than tabList.
            it.name?.let { name ->
                titles.add(name)
            }
        }
        return TabNavigatorAdapter(titles) {
            // Clicking the title at index i switches the pager to page i.
            binding.vpGames.setCurrentItem(it)
        }
    }
}
