/*
 * Broadcast receiver that ignores the intent's action and extras and posts a new WifiChangeEvent
 * on the default EventBus for every broadcast it receives.
 */
package com.lanleza.saibo.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanleza.saibo.event.WifiChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * 网络、wifi、热点状态改变的广播：统一发 WifiChangeEvent，由订阅者自己读取当前状态。
 */
class NetworkConnectChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault().post(WifiChangeEvent())
    }
}
