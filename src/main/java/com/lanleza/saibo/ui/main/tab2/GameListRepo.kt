/*
 * Fetches paged game lists and a game's details through ApiService1 inside withIO, with 12 items
 * per page. The get methods reset one shared page counter to 1 and fetch the first page. The
 * load-more methods then fetch the page after it, so a get call should come first. Multi-server
 * and single-server lists share the counter, so mixing them shifts each other's paging.
 */
package com.lanleza.saibo.ui.main.tab2

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class GameListRepo : BaseRepository(){

    /**
     * Last page fetched, starting at 1. It is shared by both list kinds.
     */
    private var page_index = 1

    suspend fun getMulGameList(tabId: Int): MutableList<MulSerGameListBean> = withIO {
        page_index = 1
        // A tabId of 0 selects "热门游戏"; any other value selects "外服游戏".
        if (tabId == 0) {
            RetrofitManager.getApiService(ApiService1::class.java)
                .gameMultipleList(12, page_index, "热门游戏").data()
        }else{
            RetrofitManager.getApiService(ApiService1::class.java)
                .gameMultipleList(12, page_index, "外服游戏").data()
        }
    }

    suspend fun loadMoreMulList(tabId: Int): MutableList<MulSerGameListBean> = withIO {
        // Advanced only once the next page has come, so a failed load asks for it again.
        if (tabId == 0) {
            RetrofitManager.getApiService(ApiService1::class.java)
                .gameMultipleList(12, page_index + 1, "热门游戏").data()
        }else{
            RetrofitManager.getApiService(ApiService1::class.java)
                .gameMultipleList(12, page_index + 1, "外服游戏").data()
        }.also { page_index += 1 }
    }

    suspend fun getSigGameList(): MutableList<SigSerGameListBean> = withIO {
        page_index = 1
        RetrofitManager.getApiService(ApiService1::class.java).gameList(12, page_index, "国服游戏").data()
    }

    /**
     * For example, right after getSigGameList the counter is 1, so this asks for page 2 and then
     * sets the counter to 2.
     */
    suspend fun loadMoreSigList(): MutableList<SigSerGameListBean> = withIO {
        RetrofitManager.getApiService(ApiService1::class.java).gameList(12, page_index + 1, "国服游戏").data()
            .also { page_index += 1 }
    }

    /**
     * Not paged, so the page counter is left as it is.
     */
    suspend fun getGameInfo(game_zone_id: String): GameDetailBean = withIO {
        RetrofitManager.getApiService(ApiService1::class.java).getGameInfo(game_zone_id).data()
    }
}
