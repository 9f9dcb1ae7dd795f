/*
 * Runs user operations inside withIO: two of them call ApiService1 through RetrofitManager and
 * unwrap the response with data(), while logout only resets the cached user in CacheUtil.
 */
package com.lanleza.saibo.ui.main.mine

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.utils.CacheUtil

class MineRepo : BaseRepository() {

    suspend fun getUserInfo(): UserInfoBean? = withIO {
        RetrofitManager.getApiService(ApiService1::class.java).getUserInfo().data()
    }

    /**
     * Logout is local only, since no request is sent here.
     */
    suspend fun logout() = withIO {
        CacheUtil.resetUser()
    }

    /**
     * 暂停VIP时间
     */
    suspend fun setVipPause(vipOpen: String) = withIO {
        RetrofitManager.getApiService(ApiService1::class.java).pauseVipTime(vipOpen).data()
    }


}
