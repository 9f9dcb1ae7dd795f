/*
 * Each public method starts a coroutine with the inherited launch, asks HomeRepo1 for banners, the
 * game list or one game's details, and stores the result in a private MutableLiveData that
 * observers read through its read-only LiveData twin.
 */
package com.lanleza.saibo.ui.main.home1

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.LocalGameListBean

class HomeVM1 : BaseViewModel() {
    /**
     * Created on first use, so no repository exists until a load method runs.
     */
    private val repo: HomeRepo1 by lazy { HomeRepo1() }

    private val _gameDataList = MutableLiveData<LocalGameListBean>()
    val gameDataList: LiveData<LocalGameListBean> = _gameDataList

    private val _gameDetailLiveData = MutableLiveData<GameDetailBean>()
    val gameDetailLiveData: LiveData<GameDetailBean> = _gameDetailLiveData

    private val _banner = MutableLiveData<List<BannerBean>>()
    val banner: LiveData<List<BannerBean>> = _banner

    fun getBanner() {
        launch {
            _banner.value = repo.getBanner()
        }
    }


    //获取游戏数据列表
    fun getGameData() {
        launch({
            _gameDataList.value = repo.getGameData()

        })
    }

    //获取游戏详情
    fun getGameDetail(game_zone_id: String) {
        launch({
            // The zone id is passed to the repository unchanged, and each call replaces the
            // previously stored details.
            _gameDetailLiveData.value = repo.getGameInfo(game_zone_id)
        })
    }
}
