/*
 * Wraps the two splash-screen calls to ApiService1, each run through the base class's withIO.
 */
package com.lanleza.saibo

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.AppConfigBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class SplashRepo :BaseRepository(){

    suspend fun getConfig(): AppConfigBean = withIO {
        RetrofitManager.getApiService(ApiService1::class.java)
            .getConfig().data()
    }

    //首次打开
    suspend fun installReport(): String = withIO {
        RetrofitManager.getApiService(ApiService1::class.java)
            .installReport().data()
    }
}
