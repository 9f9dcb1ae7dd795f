/*
 * Makes the same two requests as SearchRepo for the search1 screens: a keyword search and a game
 * detail lookup by zone id. Each request gets ApiService1 from RetrofitManager inside withIO.
 */
package com.lanleza.saibo.ui.search1

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class SearchRepo1: BaseRepository() {

    suspend fun search(keyWord: String): MutableList<SigSerGameListBean> {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // data() takes no key here, while SearchRepo passes "searchData" for the same call;
            // both return MutableList<SigSerGameListBean>.
            apiService.searchGameList("", keyWord).data()
        }
    }

    suspend fun getGameInfo(game_zone_id: String): GameDetailBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // Nothing is caught in this class, so a failure from the request or from data reaches
            // the caller's coroutine.
            apiService.getGameInfo(game_zone_id).data()
        }
    }
}
