/*
 * Starts UMeng push in two stages. preInit registers the app key and the channel from
 * CacheUtil.curChannelName, with SDK logging on only in debug builds. init repeats the key and
 * channel with the phone device type and message secret, then registers the device through
 * PushAgent. Both stages read the same constants, so they must agree on the key and channel.
 */
package com.lanleza.saibo.umengpush

import android.content.Context
import android.util.Log
import com.lanleza.saibo.BuildConfig
import com.lanleza.saibo.utils.CacheUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/**
 * 友盟推送初始化：preInit 在同意隐私协议前（App.onCreate），init 在同意之后（SplashActivity）。
 */
object PushHelper {
    private const val TAG = "PushHelper"

    // The app's UMeng key and message secret are not in the tree; these are placeholders only.
    private const val APP_KEY = "YOUR_UMENG_APPKEY"
    private const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"

    /**
     * 预初始化，不采集信息
     */
    @JvmStatic
    fun preInit(context: Context) {
        UMConfigure.setLogEnabled(BuildConfig.DEBUG)
        UMConfigure.preInit(context, APP_KEY, CacheUtil.curChannelName)
    }

    /**
     * 正式初始化并注册推送
     */
    @JvmStatic
    fun init(context: Context) {
        UMConfigure.init(
            context, APP_KEY, CacheUtil.curChannelName,
            UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET
        )
        // The device token and any failure are only written to the log; nothing here stores the
        // token or retries a failed registration.
        PushAgent.getInstance(context).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Log.i(TAG, "register success: $deviceToken")
            }

            override fun onFailure(errCode: String, errDesc: String) {
                Log.e(TAG, "register failure: $errCode $errDesc")
            }
        })
    }
}
