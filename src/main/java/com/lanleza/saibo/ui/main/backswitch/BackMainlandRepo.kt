/*
 * Wraps the backend calls for game lists, acceleration lines, game details, user info and speed
 * start/stop reports. Each method gets ApiService1 from RetrofitManager and unwraps the reply with
 * data(). All but the game-list call run inside withIO from BaseRepository.
 */
package com.lanleza.saibo.ui.main.backswitch

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameLineListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.http.ApiResponse1
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class BackMainlandRepo: BaseRepository() {

    /**
     * Unlike the other methods, this call is not wrapped in withIO; it passes the fixed arguments
     * 10, 1 and the label "一键加速".
     */
    suspend fun getBackGameMusic(): List<SigSerGameListBean> {
        val apiService = RetrofitManager.getApiService(ApiService1::class.java)
        return apiService.gameList(10, 1, "一键加速").data()
    }

    suspend fun getGameLines(game_zone_id: String?, server_id: String?, mode: String?, ping_info: String?, longitude: String?, latitude: String?): GameLineListBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // Without a usable location, ask for lines without coordinates
            if (longitude == "null" || latitude == "null" || longitude.isNullOrEmpty() || latitude.isNullOrEmpty()) {
                // The literal string "null" counts as missing, as do null and empty; for example,
                // longitude "121.5" with latitude "null" still takes this branch, so one bad
                // coordinate drops both.
                apiService.getLinesNoLocation(game_zone_id, server_id, mode, ping_info).data()
            } else {
                apiService.getLines(game_zone_id, server_id, mode, ping_info, longitude, latitude).data()
            }
        }
    }

    suspend fun getGameInfo(game_zone_id: String?): GameDetailBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.getGameInfo(game_zone_id).data()
        }
    }

    /**
     * All seven values go to speedStart unchanged, and the unwrapped reply comes back as a String.
     */
    suspend fun reportSpeedStart(line_id: String?, entrance_id: String?, export_id: String?,
                                 game_zone_id: String?, port: String?, mode: String?, username: String?): String {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.speedStart(line_id, entrance_id, export_id, game_zone_id, port, mode, username).data()
        }
    }

    /**
     * Sends only the line, zone and mode, not the ports or the username that the start report
     * carries.
     */
    suspend fun reportSpeedEnd(line_id: String?, game_zone_id: String?, mode: String?): String {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.speedStop(line_id, game_zone_id, mode).data()
        }
    }

    /**
     * Takes no arguments and returns the unwrapped UserInfoBean from the reply.
     */
    suspend fun getUserInfo(): UserInfoBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.getUserInfo().data()
        }
    }
}
