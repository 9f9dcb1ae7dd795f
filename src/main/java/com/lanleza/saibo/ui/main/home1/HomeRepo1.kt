/*
 * Fetches home-screen data through RetrofitManager's ApiService1, running each call inside withIO
 * from BaseRepository. getGameData first reads the installed apps from PackageInfoUtil, maps each
 * to a GameInfoToSerBean of name, version and package, and sends that list to getGamesByName.
 */
package com.lanleza.saibo.ui.main.home1

import android.util.Base64
import com.google.gson.Gson
import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameInfoToSerBean
import com.lanleza.saibo.bean.LocalGameListBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.utils.PackageInfoUtil

class HomeRepo1 : BaseRepository() {

    suspend fun getBanner():MutableList<BannerBean> {
        return withIO {
           RetrofitManager.getApiService(ApiService1::class.java).getBanner().data("ad")
        }
    }

    suspend fun getGameData():LocalGameListBean {
        return withIO {
            val gameList = ArrayList<GameInfoToSerBean>()
            PackageInfoUtil.queryFilterApp(true, "").forEach { it ->
                gameList.add(GameInfoToSerBean(it.appName, it.appVersion, it.packName))
            }
            // With no matching apps installed, an empty LocalGameListBean is returned and no
            // request is sent.
            if(gameList.isEmpty()) return@withIO LocalGameListBean()
            // the installed games are sent as Base64-encoded JSON
            val localGameData = Base64.encode(Gson().toJson(gameList).toByteArray(), Base64.NO_WRAP)
                .toString(Charsets.UTF_8)
            RetrofitManager.getApiService(ApiService1::class.java).getGamesByName(localGameData).data("gameData")
        }
    }

    suspend fun getGameInfo(game_zone_id:String):GameDetailBean {
        return withIO {
            RetrofitManager.getApiService(ApiService1::class.java).getGameInfo(  game_zone_id).data()
        }
    }


}
