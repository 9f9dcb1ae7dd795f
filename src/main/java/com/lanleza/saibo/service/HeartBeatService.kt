/*
 * Keeps a heartbeat loop going on the main thread. A Handler message fires every `time`
 * milliseconds. While the user is logged in, each tick posts HeartEvent1 and, once a game zone is
 * set, runs openHeart. openHeart sends a pingLink request from a coroutine while either detail
 * screen reports speeding, otherwise it reschedules at once. Only message code 0 is used, so
 * removing it clears every pending tick.
 */
package com.lanleza.saibo.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import com.lanleza.saibo.event.HeartEvent
import com.lanleza.saibo.event.HeartEvent1
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment
import com.lanleza.saibo.ui.main.normalgame.GameDetailFragment
import com.lanleza.saibo.utils.CacheUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
* 发送游戏心跳服务
* */
class HeartBeatService : Service() {
    companion object{
        /**
         * Delay between beats in milliseconds, shared by all instances; a change applies from the
         * next scheduled tick.
         */
        var time = 5000L
    }
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service if it is killed, and the first tick
        // waits one full interval.
        handler.sendEmptyMessageDelayed(0, time)
        return START_STICKY
    }

    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // When the user is logged out or no zone is set, the loop only waits another interval,
            // so beats start by themselves after login.
            if (CacheUtil.isLogin()){
                EventBus.getDefault().post(HeartEvent1())
                if (!TextUtils.isEmpty(CacheUtil.game_zone_id)){
                    openHeart(HeartEvent())
                }else{
                    sendEmptyMessageDelayed(0, time)
                }
            }else{
                sendEmptyMessageDelayed(0, time)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /** The ping on its way, if any. */
    private var pingJob: Job? = null

    /**
     * EventBus calls this on the main thread, the same thread as the handler, so the tick cleanup
     * below does not race with handleMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openHeart(heartEvent: HeartEvent) {
        // Drops any pending tick, and cancels a ping still on its way, so that an externally
        // posted HeartEvent does not start a second concurrent loop.
        handler.removeMessages(0)
        pingJob?.cancel()
        //即使不加速也要继续更新
        if(GameDetailFragment.isSpeeding || SwitchDetailFragment.isSpeeding){
            pingJob = GlobalScope.launch {
                // This return happens before the try block, so the finally block does not run and
                // no next tick is scheduled; the loop then waits for another HeartEvent.
                val lineData = CacheUtil.lineData ?: return@launch
                try {
                    // Speeding time in whole seconds, for example a start 125,400 ms ago gives
                    // "125"; a start time of 0 sends an empty string.
                    val speedTimes = if (CacheUtil.speed_starttime!=0L){
                        ((System.currentTimeMillis() - CacheUtil.speed_starttime)/1000).toInt().toString()
                    }else{""}
                    val response = RetrofitManager.getApiService(ApiService1::class.java).pingLink(
                        "1",
                        lineData.line_id,
                        lineData.dedicated_id,
                        lineData.port.toString(),
                        lineData.entrance_id,
                        lineData.export_id,
                        CacheUtil.game_zone_id,
                        CacheUtil.person_mode.toString(),
                        lineData.username,
                        speedTimes,
                        CacheUtil.netflow
                    )
                    response.data1()
                }catch (e:Exception){
                    // 失败时忽略，下一次心跳仍会在 finally 中安排
                }finally {
                    // Rescheduling only after the request finishes means a slow ping delays the
                    // next beat instead of overlapping it. A cancelled ping leaves the loop to
                    // the newer beat, or ends it with the service.
                    if (isActive) handler.sendEmptyMessageDelayed(0, time)
                }
            }
        }else{
            handler.sendEmptyMessageDelayed(0, time)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // 停止本实例的心跳循环，重新启动服务时不会出现两个循环
        handler.removeCallbacksAndMessages(null)
        pingJob?.cancel()
    }
}
