package com.lanleza.saibo.ui.main.backswitch

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class SwitchListRepo : BaseRepository() {
    /**
     * Paging position kept per repository instance.
     */
    private var page_index = 1

    suspend fun getSwitchList(
        page_size: Int = 10, game_tag: String = "主机游戏"
    ): MutableList<MulSerGameListBean> {
        // A fresh load always restarts paging at page 1.
        page_index = 1
        return RetrofitManager.getApiService(ApiService1::class.java)
            .gameMultipleList(page_size, page_index, game_tag).data()
    }

    suspend fun loadMoreSwitchList(
        page_size: Int = 10, game_tag: String = "主机游戏"
    ): MutableList<MulSerGameListBean> {
        // The first load-more after getSwitchList asks for page 2. The index moves on only once
        // that page has come, so a failed load asks for it again.
        return RetrofitManager.getApiService(ApiService1::class.java)
            .gameMultipleList(page_size, page_index + 1, game_tag).data().also { page_index++ }
    }

    suspend fun searchSwitchList(keyWord: String): MutableList<SigSerGameListBean> =
        withIO {
            RetrofitManager.getApiService(ApiService1::class.java).searchGameList(
                "主机游戏", keyWord
            ).data()
        }
}
