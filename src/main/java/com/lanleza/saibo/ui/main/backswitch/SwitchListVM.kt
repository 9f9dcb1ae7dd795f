/*
 * Holds LiveData for the paged game list and the search results, filled by coroutines started with
 * the base class's launch that call SwitchListRepo. getSwitchList replaces the list with page one,
 * while loadMoreSwitchList appends the next page.
 */
package com.lanleza.saibo.ui.main.backswitch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean

class SwitchListVM : BaseViewModel() {

    private val repo: SwitchListRepo by lazy { SwitchListRepo() }
    private val _sigGameLiveData = MutableLiveData<MutableList<SigSerGameListBean>>()
    val sigGameLiveData: LiveData<MutableList<SigSerGameListBean>> = _sigGameLiveData

    private val _switchLiveData = MutableLiveData<MutableList<MulSerGameListBean>>()
    val switchLiveData: LiveData<MutableList<MulSerGameListBean>> = _switchLiveData

    fun getSwitchList() {
        launch {
            _switchLiveData.value = repo.getSwitchList()
        }
    }

    fun loadMoreSwitchList() {
        launch {
            // If no first page has loaded, the value is null and apply never runs, so no request
            // is made. Otherwise the page is added to the same list instance.
            _switchLiveData.value = _switchLiveData.value?.apply {
                addAll(repo.loadMoreSwitchList())
            }
            handleList(_switchLiveData)
        }
    }

    fun searchSwitchList(keyWord: String) {
        launch {
            _sigGameLiveData.value = repo.searchSwitchList(keyWord)
        }
    }
}
