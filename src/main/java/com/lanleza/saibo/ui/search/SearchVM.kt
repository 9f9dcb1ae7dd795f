/*
 * Holds the search keyword bound to the UI and exposes search results and game details as
 * read-only LiveData. search checks the keyword, then a coroutine from launch asks SearchRepo for
 * the list and publishes it. getGameDetail does the same for one game zone id.
 */
package com.lanleza.saibo.ui.search

import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.SigSerGameListBean

class SearchVM: BaseViewModel() {

    /**
     * Created on first use, so no repository exists until the first search or detail request.
     */
    private val repo by lazy { SearchRepo() }
    val keyWord = ObservableField<String>("")

    private val _sigGameLiveData = MutableLiveData<MutableList<SigSerGameListBean>>()
    val sigGameLiveData: LiveData<MutableList<SigSerGameListBean>> = _sigGameLiveData

    private val _gameDetailLiveData = MutableLiveData<GameDetailBean>()
    val gameDetailLiveData: LiveData<GameDetailBean> = _gameDetailLiveData

    fun search() {
        // TextUtils.isEmpty is true for both null and "", so a blank field shows the prompt toast
        // and sends no request.
        if (TextUtils.isEmpty(keyWord.get())) {
            toast("请输入关键字")
            return
        }
        launch {
            // The !! relies on the emptiness check above, and each result replaces the previous
            // list rather than adding to it.
            _sigGameLiveData.value = repo.search(keyWord.get()!!)
        }
    }

    fun getGameDetail(game_zone_id: String) {
        launch {
            _gameDetailLiveData.value = repo.getGameInfo(game_zone_id)
        }
    }
}
