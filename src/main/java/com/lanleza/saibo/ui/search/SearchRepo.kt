/*
 * Fetches game search results and single-game details through ApiService1. Each call gets the
 * service from RetrofitManager inside withIO and unwraps the response with data.
 */
package com.lanleza.saibo.ui.search

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class SearchRepo: BaseRepository() {

    suspend fun search(keyWord: String): MutableList<SigSerGameListBean> {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // The first searchGameList argument is always an empty string, so only the keyword
            // varies; the list is read with the key "searchData".
            apiService.searchGameList("", keyWord).data("searchData")
        }
    }

    suspend fun getGameInfo(game_zone_id: String): GameDetailBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.getGameInfo(game_zone_id).data()
        }
    }
}
