/*
 * Exposes backend calls for ads, version checks, tokens, download reporting, log upload, real-name
 * auth and zones as suspend functions. Each method runs its request inside withIO from
 * BaseRepository and looks up ApiService1 from RetrofitManager on that call. Most methods unwrap
 * the response with data(). The methods share no state, so they can be called in any order.
 */
package com.lanleza.saibo

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.AdBeans
import com.lanleza.saibo.bean.AreaListBean
import com.lanleza.saibo.bean.CheckVersionBean
import com.lanleza.saibo.http.ApiResponse1
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class MainRepo: BaseRepository() {

    /**
     * 获取弹窗广告
     */
    suspend fun getPopAd(): List<AdBeans>? {
        return withIO {
            // The service is fetched inside the block on each call rather than held in a field, a
            // pattern every method here repeats.
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.getPopAd().data()
        }
    }
    /**
     * 忽略广告
     */
    suspend fun ignorePopAd(adID: String): ApiResponse1<String> {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // Unlike the other methods, the whole ApiResponse1 is returned without calling data(),
            // so the caller reads the result from the response itself.
            apiService.ignorePopAd(adID)
        }
    }
    /**
     * 检查版本
     */
    suspend fun getSaiBoUpdate(): CheckVersionBean? {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.checkAppVersion().data()
        }
    }

    /**
     * 刷新token
     */
    suspend fun extendToken(): String? {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.extendToken().data()
        }
    }
    /**
     * 上报点击下载
     */
    suspend fun onClickDownload(serverName:String,gameID:String, name:String, game_zone_id:String): String? {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.onClickDownload(serverName,gameID,name,game_zone_id).data()
        }
    }
    /**
     * 上传错误日志
     */
    suspend fun upLoadLog(logFile: File): String? {
        return withIO {
            // The file's contents become the part body, typed as multipart/form-data.
            val requestBody: RequestBody = logFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The part is sent under the form field name "log", with the file's own name as its
            // filename.
            val log: MultipartBody.Part = MultipartBody.Part.createFormData("log", logFile.name, requestBody)
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // The second argument is the file name with ".txt" removed, so "error_01.txt" is sent
            // as "error_01". replace removes every occurrence, not only a trailing one.
            apiService.uploadErrorReport(log,logFile.name.replace(".txt","")).data()
        }
    }
    /**
     * 检查认证状态
     */
    suspend fun checkAuth(game_zone_id:String): String? {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // Here data is given the key "auth" instead of the no-argument form the other
            // unwrapping methods use, and userAuth does the same with "userAuth".
            apiService.checkAuth(game_zone_id).data("auth")
        }
    }
    /**
     * 用户认证
     */
    suspend fun userAuth(name:String, idCard:String): String? {
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.userAuth(name,idCard).data("userAuth")
        }
    }
    /**
     * 获取区服列表
     */
    suspend fun getPingInfo():AreaListBean?{
        return withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            apiService.getAreaList().data()
        }
    }
}
