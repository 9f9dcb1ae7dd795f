/*
 * Wraps a decoded server reply of code, message and data and turns it into a value or an
 * ApiException. The three accessors map codes differently: some codes return data, some substitute
 * the message as data, and some first close all VPN lines or reset the user through CacheUtil.
 * After those side effects, the codes either throw or return whatever data is present.
 */
package com.lanleza.saibo.http

import com.lanleza.saibo.base_library.http.ApiException
import com.lanleza.saibo.event.LineDataCleanEvent
import com.lanleza.saibo.utils.CacheUtil
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class ApiResponse1<T> : Serializable {
    var code = 0
    var message: String = ""
    var data: T? = null

    /**
     * Code 0 or 100100 is success; codes 100118/100208 and 100139-100141 run their side effects
     * and then still fall through to the final throw with their own code.
     */
    fun data(urlTag: String = ""): T {
        if (code == 0 || code == 100100) {
            //为空时将返回的message作为data返回
            if (data == "") {
                //游戏数据和搜索数据为空时抛出异常
                if (urlTag == "gameData" || urlTag == "searchData") {
                    throw ApiException(message, 100300, urlTag)
                }

                // An empty-string data is replaced by the message only for these exact texts, e.g.
                // code 0 with message 成功 returns 成功 cast to T; any other message throws with code
                // 100300.
                if (message == "成功" || message == "验证码已经发送成功" || message == "操作成功") {
                    data = message as T
                    return data!!
                } else {
                    throw ApiException(message, 100300, urlTag)
                }

            }
            // 不为空则正常返回
            return data!!
        } else if (code == 100118 || code == 100208) {
            //关闭所有线路并通知清除线路数据
            CacheUtil.closeAllVpn()
            EventBus.getDefault().post(LineDataCleanEvent(code,message))

        } else if (code == 100139 || code == 100140 || code == 100141) {
            CacheUtil.resetUser(LineDataCleanEvent(code,message))

        } else if (code == 100212 || code == 100213 || code == 100214) {
            // These codes return the message as data whatever the data field held.
            data = message as T
            return data!!
        }
        // 其余状态码直接抛出由统一错误处理
        throw ApiException(message, code, urlTag)
    }

    /**
     * Unlike data(), code 0 is not success here, and after the line-clean or reset side effects a
     * non-null data is returned instead of always throwing.
     */
    fun data1(urlTag: String = ""): T {
        when (code) {
            100100 -> {
                //为空时将返回的message作为data返回
                if (data == "") {
                    if (message == "成功" || message == "验证码已经发送成功") {
                        data = message as T
                        return data!!
                    } else {
                        throw ApiException(message, 100300, urlTag)
                    }
                }
                return data!!
            }
            100118, 100208 -> {
                CacheUtil.closeAllVpn()
                EventBus.getDefault().post(LineDataCleanEvent(code,message))
                return data ?: throw ApiException(message, code, urlTag)
            }
            100139, 100140, 100141 -> {
                CacheUtil.resetUser(LineDataCleanEvent(code,message))
                return data ?: throw ApiException(message, code, urlTag)
            }
            100209 -> {
                // A null data makes !! throw NullPointerException here rather than ApiException.
                return data!!
            }
            else -> throw ApiException(message, code, urlTag)
        }
    }

    /**
     * Only 100100 succeeds; a null data is replaced by a new instance from the no-arg constructor,
     * which can throw the declared reflection exceptions.
     */
    @Throws(ApiException::class, IllegalAccessException::class, InstantiationException::class)
    fun data(clazz: Class<T>): T {
        if (code == -1001) {
            throw ApiException(message, code, "")
        }
        if (code == -1) {
            throw ApiException(message, code, "")
        }
        if (code == 100100) {
            if (data == null) data = clazz.newInstance()
            return data!!
        }
        throw ApiException(message, code, "")
    }
}
