/*
 * Wraps ApiService1 calls for the login flow, each run inside withIO and unwrapped with data().
 * Login is the only call with side effects. It stores a login flag and the token in MMKV and then
 * posts a LoginEvent, in that order, so subscribers find the token already cached.
 */
package com.lanleza.saibo.ui.login

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.MobInfoBean
import com.lanleza.saibo.bean.UserLoginBean
import com.lanleza.saibo.event.LoginEvent
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.utils.CacheUtil
import org.greenrobot.eventbus.EventBus

class LoginRepo : BaseRepository() {


    /**
     * 登录请求
     */
    suspend fun login(
        phone_key: String?,
        password: String?,
        code: String?,
        objects: String?,
        type: String?
    ): UserLoginBean = withIO {
        val apiService = RetrofitManager.getApiService(ApiService1::class.java)
        val loginBean =
            apiService.login(
                code, objects, password, phone_key,
                type
            ).data()
        // This runs only if data() returns. If it throws, nothing is cached and no event is
        // posted.
        CacheUtil.mmkv.encode("login", true)
        CacheUtil.mmkv.encode(
            "usertoken", loginBean.token
        )
        // Posted after both writes, so a subscriber reading the cache sees the new token.
        EventBus.getDefault().post(LoginEvent())
        loginBean
    }

    /**
     * 验证
     */
    suspend fun checkCaptcha(ticket: String?, randstr: String?): String =
        withIO {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            // Returns the string payload the server sends back for this ticket and randstr.
            apiService.checkCaptcha(ticket, randstr).data()
        }


    /**
     * 验证码请求
     */
    suspend fun getVerifiCode(areacode: String?, objects: String?, type: String?): Any? = withIO {
        val apiService = RetrofitManager.getApiService(ApiService1::class.java)
        apiService.getVerifiCode(
            areacode,
            objects,
            type
        ).data()
    }


    suspend fun getMobPhone(
        mob_md5: String?,
        mob_operator: String?,
        mob_optoken: String?,
        mob_token: String?
    ): MobInfoBean = withIO {
        val apiService = RetrofitManager.getApiService(ApiService1::class.java)
        apiService.getMobPhone(
            mob_md5, mob_operator, mob_operator,
            mob_optoken, mob_token
        )
            .data()
    }


}
