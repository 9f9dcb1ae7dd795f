/*
 * Loads game lists and game details for the game tab screens, fetching from GameListRepo and
 * publishing the results through read-only LiveData. Each public method runs inside the base
 * class's launch block and writes its result to the matching MutableLiveData. The list methods
 * then pass that LiveData to handleList. The load-more methods append to the list already held, so
 * a matching get call must have set a value first.
 */
package com.lanleza.saibo.ui.main.tab2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean

class GameListVM : BaseViewModel() {
    private val repo by lazy { GameListRepo() }

    private val _mulGameLiveData = MutableLiveData<MutableList<MulSerGameListBean>>()
    val mulGameLiveData: LiveData<MutableList<MulSerGameListBean>> = _mulGameLiveData
    private val _sigGameLiveData = MutableLiveData<MutableList<SigSerGameListBean>>()
    val sigGameLiveData: LiveData<MutableList<SigSerGameListBean>> = _sigGameLiveData
    private val _gameDetailLiveData = MutableLiveData<GameDetailBean>()
    val gameDetailLiveData: LiveData<GameDetailBean> = _gameDetailLiveData

    fun getMulGameList(tabId: Int) {
        launch {
            val list = repo.getMulGameList(tabId)
            _mulGameLiveData.value = list
            handleList(_mulGameLiveData)
        }
    }

    fun getSigGameList() {
        launch {
            val list = repo.getSigGameList()
            _sigGameLiveData.value = list
            handleList(_sigGameLiveData)
        }
    }

    fun loadMoreMulList(tabId: Int) {
        launch {
            // If no earlier get call has stored a list, this is null, nothing is appended, and
            // null is written back.
            val list = _mulGameLiveData.value
            list?.addAll(repo.loadMoreMulList(tabId))
            // The same list instance is grown in place, so it is assigned again to make observers
            // receive the new items.
            _mulGameLiveData.value = list
            handleList(_mulGameLiveData)
        }
    }

    fun loadMoreSigList() {
        launch {
            val list = _sigGameLiveData.value
            list?.addAll(repo.loadMoreSigList())
            _sigGameLiveData.value = list
            handleList(_sigGameLiveData)
        }
    }

    fun getGameDetail(game_zone_id: String) {
        launch {
            _gameDetailLiveData.value = repo.getGameInfo(game_zone_id)
        }
    }
}
