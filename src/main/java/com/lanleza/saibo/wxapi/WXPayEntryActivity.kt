/*
 * Screen that WeChat starts with a payment result: handleIntent passes the response to onResp,
 * which posts WxPayEvent with errCode for pay responses and then closes the screen. An intent the
 * API does not handle closes it at once.
 */
package com.lanleza.saibo.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lanleza.saibo.event.WxPayEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果回调页：微信支付结束后启动本页，把结果以 WxPayEvent 发给充值页后关闭。
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Built in onCreate with WXPayUtils.appId; onNewIntent reuses it when a running instance gets
     * a new result.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WXPayUtils.appId)
        // Nothing to handle (not a WeChat answer): close at once.
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode: 0 paid, -1 error, -2 cancelled by the user.
            EventBus.getDefault().post(WxPayEvent(resp.errCode))
        }
        // Reached for every response type, so no response leaves the screen open.
        finish()
    }
}
