package com.lanleza.saibo.http

import retrofit2.Retrofit

class RetrofitManager {
    companion object {
        private val map: MutableMap<Class<*>, Any> = mutableMapOf()
        // 获取retrofit的实例
        private val retrofit: Retrofit = RetrofitFactory.factory()

        fun <T> getApiService(apiClass: Class<T>): T{
            return getService(apiClass)
        }

        //获取资源初始化实例
        fun <T> getResApiService(apiClass: Class<T>): T{
            return getService(apiClass)
        }

        private fun <T> getService(apiClass: Class<T>): T {
            // 从缓存中拿到apiService
            val apiService: Any? = if (map[apiClass] == null) {
                synchronized(RetrofitManager::class.java) {
                    val service = retrofit.create(apiClass)
                    if (map[apiClass] == null) {
                        map[apiClass] = service!!
                    }
                    service!!
                }
            } else {
                map[apiClass]!!
            }

            return apiService as T
        }
    }
}
