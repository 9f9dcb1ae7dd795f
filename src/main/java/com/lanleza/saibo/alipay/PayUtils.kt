package com.lanleza.saibo.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask

/**
 * 支付宝 App 支付：订单串由服务器签好（/mapi/order/pay 返回的 payurl），这里只调起支付。
 */
object PayUtils {

    /**
     * 支付结果回调，在主线程执行；result 为支付宝返回的结果（resultStatus、result、memo）
     */
    interface PayCallback {
        fun onResult(result: Map<String, String>?)
    }

    @JvmStatic
    fun pay(activity: Activity, orderInfo: String, callback: PayCallback) {
        // payV2 blocks until Alipay answers, so it must not run on the main thread.
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            activity.runOnUiThread { callback.onResult(result) }
        }.start()
    }
}
