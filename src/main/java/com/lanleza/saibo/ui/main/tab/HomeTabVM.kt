/*
 * Builds the home tab list and publishes it through LiveData for HomeTabFragment. getTab always
 * adds the mobile-game tab (id 0) and the SWITCH tab (id 1). It adds the back-mainland tab (id 2)
 * only when CacheUtil.supportBackMainland is set. Every tab is built with visible set to 1, and
 * each tab's id matches its index in the list.
 */
package com.lanleza.saibo.ui.main.tab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.ui.main.tab2.GameTabRepo1
import com.lanleza.saibo.utils.CacheUtil

/**
 * 首页和模拟器tab
 */
class HomeTabVM : BaseViewModel() {

    private val repo: GameTabRepo1 by lazy { GameTabRepo1() }

    private val _tabLiveData = MutableLiveData<MutableList<HomeTabBean>>()

    /**
     * Exposes the list read-only, so only getTab can publish a new one.
     */
    val tabLiveData: LiveData<MutableList<HomeTabBean>> get() = _tabLiveData

    fun getTab() {
        launch {
            _tabLiveData.value = mutableListOf<HomeTabBean>().apply {
                add(
                    HomeTabBean(
                        0, BaseApp.context.getString(R.string.text_mobilegame), 1
                    )
                )
                add(
                    HomeTabBean(
                        1,
                        "SWITCH", 1
                    )
                )
                if (CacheUtil.supportBackMainland)
                add(
                    HomeTabBean(
                        2, BaseApp.context.getString(R.string.text_back_mainland), 1
                    )
                )
            }
        }
    }
}
