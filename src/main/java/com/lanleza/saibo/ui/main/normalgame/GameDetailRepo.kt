/*
 * Wraps the ApiService1 endpoints used by a game's detail screen as suspend calls. Each method
 * gets the service from RetrofitManager inside withIO, passes its arguments straight through, and
 * returns what data() yields from the response. The methods share no state, so callers may invoke
 * them in any order. getGameLines is the only one that chooses between two endpoints.
 */
package com.lanleza.saibo.ui.main.normalgame

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameLineListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.http.ApiResponse1
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class GameDetailRepo : BaseRepository() {
    suspend fun getGameInfo(game_zone_id: String?): GameDetailBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.getGameInfo(
                game_zone_id
            ).data()
        }
    }

    suspend fun getGameLines(
        game_zone_id: String?,
        server_id: String?,
        mode: String?,
        ping_info: String?,
        longitude: String?,
        latitude: String?
    ): GameLineListBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // Coordinates may be missing or the literal text "null"; then the lines are requested without a location
            if (longitude == "null" || latitude == "null" || longitude.isNullOrEmpty() || latitude.isNullOrEmpty()) {
                // One blank or "null" coordinate is enough: longitude "113.2" with latitude ""
                // still lands here, and neither value is sent.
                apiService.getLinesNoLocation(
                    game_zone_id,
                    server_id,
                    mode,
                    ping_info
                ).data()
            } else {
                // Reached only when both coordinates are non-empty and neither is the text "null".
                apiService.getLines(
                    game_zone_id,
                    server_id,
                    mode,
                    ping_info,
                    longitude,
                    latitude,
                ).data()
            }
        }
    }

    suspend fun reportSpeedStart(
        line_id: String?,
        entrance_id: String?,
        export_id: String?,
        game_zone_id: String?,
        port: String?,
        mode: String?,
        username: String?
    ): String {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // The seven identifiers go to speedStart unchanged and in this order, so swapping
            // arguments at a call site would not be caught here.
            apiService.speedStart(
                line_id,
                entrance_id,
                export_id,
                game_zone_id,
                port,
                mode,
                username,
            ).data()
        }
    }

    suspend fun reportSpeedEnd(
        line_id: String?,
        game_zone_id: String?,
        mode: String?
    ): String {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // speedStop takes only the line, zone and mode, a subset of the values given to
            // reportSpeedStart.
            apiService.speedStop(
                line_id,
                game_zone_id,
                mode
            ).data()
        }
    }


    suspend fun gameSignMd5Log(game_zone_id: String?, sha1: String?): String {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // The sha1 value is forwarded as given; no hashing is done here.
            apiService.gameSignMd5Log(
                game_zone_id,
                sha1,
            ).data()
        }
    }

    suspend fun getUserInfo(): UserInfoBean {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // This is the only call with no parameters, so the request carries nothing from the
            // caller.
            apiService.getUserInfo().data()
        }
    }
}
