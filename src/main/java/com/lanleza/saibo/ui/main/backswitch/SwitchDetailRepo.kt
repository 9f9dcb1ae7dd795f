/*
 * Wraps the line-switching network calls: listing candidate lines, fetching game and user info,
 * and reporting when a speed-up starts and stops. Each suspend method runs inside withIO, gets an
 * ApiService1 from RetrofitManager, and returns the response's data(). No state is kept between
 * calls.
 */
package com.lanleza.saibo.ui.main.backswitch

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameLineListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

//切换线路详情

class SwitchDetailRepo : BaseRepository() {


    suspend fun getGameLines(game_zone_id: String?, server_id: String?, mode: String?, ping_info: String?,longitude:String?,latitude:String?) =
        withIO {
            val service = RetrofitManager.getApiService(ApiService1::class.java)
            // A coordinate equal to the literal text "null" counts as missing, so longitude "null"
            // goes to the no-location endpoint.
            if(longitude != "null" && latitude!= "null"){
                // Null or empty coordinates also skip the location. Coordinates are sent only when
                // both are non-empty and neither is "null".
                if(longitude.isNullOrEmpty() || latitude.isNullOrEmpty()){
                    service.getLinesNoLocation(game_zone_id,server_id,mode,ping_info).data()
                }else{
                    service.getLines(game_zone_id,server_id,mode,ping_info,longitude,latitude).data()
                }
            }else{
                service.getLinesNoLocation(game_zone_id,server_id,mode,ping_info).data()
            }

        }


    suspend fun getGameInfo(game_zone_id: String?) =
        withIO {
            val service = RetrofitManager.getApiService(ApiService1::class.java)
            service.getGameInfo(game_zone_id).data()
        }


    /**
     * The line, entrance, export and port values are passed through unchanged as the start report.
     */
    suspend fun reportSpeedStart(line_id: String?,entrance_id:String?,export_id: String?,game_zone_id:String?,port:String?,mode:String?,username:String?) =
        withIO {
            val service = RetrofitManager.getApiService(ApiService1::class.java)
            service.speedStart(line_id,entrance_id,export_id,game_zone_id,port,mode,username).data()
        }

    /**
     * The end report carries only the line, zone and mode.
     */
    suspend fun reportSpeedEnd(line_id: String?,game_zone_id:String?,mode:String?) =
        withIO {
            val service = RetrofitManager.getApiService(ApiService1::class.java)
            service.speedStop(line_id,game_zone_id,mode).data()
        }

    suspend fun getUserInfo() = withIO {
        val service = RetrofitManager.getApiService(ApiService1::class.java)
        service.getUserInfo().data()
    }

}
