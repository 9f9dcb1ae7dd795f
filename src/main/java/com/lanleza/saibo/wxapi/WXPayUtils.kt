package com.lanleza.saibo.wxapi

import android.content.Context
import com.lanleza.saibo.bean.PayOrderWXBean
import com.lanleza.saibo.event.WxPayEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信 App 支付：参数由服务器签好（payurl 里的 PayOrderWXBean），这里不再签名，直接调起微信。
 * 支付结果由 WXPayEntryActivity 以 WxPayEvent 发出。
 */
object WXPayUtils {

    /**
     * 最近一次支付用的 appid，WXPayEntryActivity 用它接收微信的回调
     */
    var appId: String = ""

    @JvmStatic
    fun toWXPayNotSign(context: Context, bean: PayOrderWXBean) {
        appId = bean.appid
        val api = WXAPIFactory.createWXAPI(context, bean.appid)
        api.registerApp(bean.appid)
        val req = PayReq()
        req.appId = bean.appid
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.packageValue = bean.`package`
        req.nonceStr = bean.noncestr
        req.timeStamp = bean.timestamp
        req.sign = bean.sign
        // WeChat could not be started (e.g. not installed): no answer will come, so report the
        // failure at once.
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(WxPayEvent(BaseResp.ErrCode.ERR_COMM))
        }
    }
}
