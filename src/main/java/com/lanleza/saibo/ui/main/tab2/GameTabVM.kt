/*
 * Publishes a fixed set of three game tabs: getTab builds HomeTabBean entries with ids 0 to 2 and
 * titles from string resources, and hands them to tabLiveData observers.
 */
package com.lanleza.saibo.ui.main.tab2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.ui.main.tab.HomeTabBean

class GameTabVM : BaseViewModel() {

    private val repo by lazy { GameTabRepo1() }

    private val _tabLiveData = MutableLiveData<List<HomeTabBean>>()
    val tabLiveData: LiveData<List<HomeTabBean>> = _tabLiveData

    fun getTab() {
        launch {
            // The list is set through value rather than postValue, which LiveData only accepts on
            // the main thread.
            _tabLiveData.value= arrayListOf(
                HomeTabBean(0, BaseApp.context.getString(R.string.text_hotgame), 1),
                HomeTabBean(1, BaseApp.context.getString(R.string.text_gfgame),1),
                HomeTabBean(2, BaseApp.context.getString(R.string.text_wfgame), 1)
            )
        }

    }

}
