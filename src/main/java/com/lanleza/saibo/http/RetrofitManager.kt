/*
 * Caches one Retrofit service proxy per interface class and rebuilds the Retrofit instance
 * whenever ApiConstants.BASE_URL differs from the one last used. Both public getters share
 * getService, so they return the same cached proxies.
 */
package com.lanleza.saibo.http

import com.lanleza.saibo.constants.ApiConstants
import java.util.concurrent.ConcurrentHashMap
import retrofit2.Retrofit

class RetrofitManager {
    companion object {
        private val map: MutableMap<Class<*>, Any> = ConcurrentHashMap()
        // 获取retrofit的实例
        private var retrofit: Retrofit = RetrofitFactory.factory()
        // 启动页探测到可用地址后 BASE_URL 会变，此时重新创建
        private var baseUrl = ApiConstants.BASE_URL

        fun <T> getApiService(apiClass: Class<T>): T{
            return getService(apiClass)
        }

        //获取资源初始化实例
        fun <T> getResApiService(apiClass: Class<T>): T{
            return getService(apiClass)
        }

        private fun <T> getService(apiClass: Class<T>): T {
            synchronized(RetrofitManager::class.java) {
                // On a URL change the map is cleared so proxies bound to the old Retrofit are not
                // reused.
                if (baseUrl != ApiConstants.BASE_URL) {
                    baseUrl = ApiConstants.BASE_URL
                    retrofit = RetrofitFactory.factory()
                    map.clear()
                }
            }
            // 从缓存中拿到apiService
            val apiService: Any? = if (map[apiClass] == null) {
                synchronized(RetrofitManager::class.java) {
                    // create runs before the recheck, so a caller that loses a race gets its own
                    // new proxy while the map keeps the first one stored.
                    val service = retrofit.create(apiClass)
                    if (map[apiClass] == null) {
                        map[apiClass] = service!!
                    }
                    service
                }
            } else {
                map[apiClass]!!
            }

            return apiService as T
        }
    }
}
