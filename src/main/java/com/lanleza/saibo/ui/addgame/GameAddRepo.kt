/*
 * Wraps the add-game screen's data sources: reportGame sends a game's name, package, signature,
 * server name and version through the Retrofit ApiService1 and returns the response's data()
 * string, while getGameData loads installed-app entries through PackageInfoUtil. Both functions
 * suspend and run their work inside withIO.
 */
package com.lanleza.saibo.ui.addgame

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.room.MyPackageInfo
import com.lanleza.saibo.utils.PackageInfoUtil

class GameAddRepo : BaseRepository() {

    /**
     * 上报游戏数据至服务器
     * @param game_name 游戏名称
     * @param process 游戏包名
     * @param process_md5 签名
     * @param server_name 区服名称
     * @param version 游戏版本号
     */
    suspend fun reportGame(
        game_name: String,
        process: String,
        process_md5: String,
        server_name: String,
        version: Int
    ): String {
        return withIO {
            val service = RetrofitManager.getApiService(ApiService1::class.java)
            service.addGameReport(game_name, process, process_md5, server_name, version).data()
        }
    }

    /**
     * 查询本地游戏数据
     */
    suspend fun getGameData(): List<MyPackageInfo> {
        return withIO {
            // The list comes straight from queryFilterApp, with no further filtering or sorting
            // here.
            PackageInfoUtil.queryFilterApp(true, "")
        }
    }

}
