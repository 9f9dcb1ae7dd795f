/*
 * Sets up process-wide services when the application starts and keeps shared handles in the
 * companion object. onCreate runs the library and config setup in a fixed order.
 * initLocalNetConfig is called later: it fetches the area list, keeps only the areas that match
 * the cached overseas flag, and passes them to getLocalPingInfo. That method probes each area on
 * worker threads. Whichever probe finishes last posts the combined results to appHandler, which
 * saves them to MMKV and closes the main activity's dialog.
 */
package com.lanleza.saibo

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.PowerManager
import android.util.Base64

import androidx.multidex.MultiDex

import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.bean.AreaListBean
import com.lanleza.saibo.bean.PingInfoBean
import com.lanleza.saibo.constants.Constants
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.umengpush.PushHelper
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.utils.ChannelUtil
import com.lanleza.saibo.utils.CheckSignView
import com.lanleza.saibo.utils.CrashExceptionHandler
import com.lanleza.saibo.utils.KotlinUtils
import com.lanleza.saibo.utils.NetWorkUtil
import com.lanleza.saibo.utils.PrefsUtil
import com.lanleza.saibo.utils.ThreadUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sdk.saibo.utils.SS_SDK
import com.tencent.mmkv.MMKV

import go.Seq

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : BaseApp() {
    /**
     * Worker threads append to this list at the same time, so a copy-on-write list is used; it is
     * cleared at the start of each run.
     */
    private var pingInfoList = CopyOnWriteArrayList<PingInfoBean>()
    private var isOverseas: String? = "0"
    /**
     * Counts finished probes; it is reset on each run so the last-finisher check compares against
     * the current area count only.
     */
    private var pingCount = AtomicInteger(0);
    var areaListBean : AreaListBean? = null
    /**
     * The subset of areaListBean whose type matches isOverseas; it is rebuilt on each run.
     */
    var curAreaListBean : AreaListBean? = null
    companion object {
         /**
          * These are filled by initForSingBoxManager during onCreate and stay null until then.
          */
         var notification: NotificationManager? = null
         var connectivity: ConnectivityManager? = null
         var packageManager: PackageManager? = null
         var powerManager: PowerManager? = null
         var notificationManager: NotificationManager? = null
         var wifiManager: WifiManager? = null
        // Handler 用于在主线程中执行
         var appHandler = Handler()
        val appContext: Context
            get() = context

    }
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        initSmartHead()
        MMKV.initialize(this)
        ChannelUtil.setChaConfig()
        //初始化
        initForSingBoxManager()
        initOpenVPN()
        SS_SDK.getInstance().init(this)
        CacheUtil.initMMKV()
        // 初始化
        PrefsUtil.getInstance()?.init(this, "download_", MODE_PRIVATE)

        Constants.PRIVATEKEY = CheckSignView.getkey()
        CrashExceptionHandler.getInstance().init(this)
        CatchExceptionHandler.getInstance().init(this)
        PushHelper.preInit(this)
        Toaster.init(this)
    }


    private fun initForSingBoxManager(){
        Seq.setContext(this)
        notification = getSystemService(NotificationManager::class.java)
        connectivity = getSystemService(ConnectivityManager::class.java)
        powerManager = getSystemService(PowerManager::class.java)
        notificationManager = getSystemService(NotificationManager::class.java)
        wifiManager = getSystemService(WifiManager::class.java)
    }

    private fun initOpenVPN() {
        // Loads the asset file's text into CacheUtil.openvpn_config once at startup.
        CacheUtil.openvpn_config = KotlinUtils.readTextFromAssets(this, "funiu.ovpn")
    }

    /**
     * When isDialog is true, the main activity's dialog is dismissed on error, on an empty area
     * list, and after the last probe.
     */
    fun initLocalNetConfig(isDialog:Boolean=false) {
        pingCount = AtomicInteger(0)
        pingInfoList.clear()
        // A null config becomes the string "null" here, which matches neither "0" nor "1", so no
        // area is kept.
        isOverseas = CacheUtil.getAppConfig()?.ip_is_overseas.toString()
        // 网络或接口出错时只记日志并关闭对话框，不让进程崩溃
        GlobalScope.launch(CoroutineExceptionHandler { _, e ->
            CatchExceptionHandler.getInstance().handleCatchException(e)
            if (isDialog) CacheUtil.mainActivity?.dismissDialog()
        }) {
            val apiService = RetrofitManager.getApiService(ApiService1::class.java)
            val response = apiService.getAreaList()
            areaListBean = response.data()
            curAreaListBean = AreaListBean()
            // Example: with isOverseas "1" and items of type "0", "1", "1", curAreaListBean holds
            // the two type "1" items.
            for (item in areaListBean!!) {
                if (item.type=="0" && isOverseas=="0") {
                    curAreaListBean!!.add(item)
                }else if (item.type=="1" && isOverseas=="1"){
                    curAreaListBean!!.add(item)
                }
            }
            getLocalPingInfo(isDialog)
        }
    }

  //初始化加载刷新框架
    private fun initSmartHead() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context)
        })
        //全局设置默认Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
        })//指定为经典Footer

    }

    private fun getLocalPingInfo(isDialog: Boolean = false){
        // 没有要测的区域时直接结束
        if (curAreaListBean!!.isEmpty() && isDialog) CacheUtil.mainActivity?.dismissDialog()
        for (item in curAreaListBean!!) {
            ThreadUtils.getInstance().executorOtherThread({
                val result = NetWorkUtil.getNormalNetState(item.area_ip)
                // area_id, area_ip and the probe result are expected to be non-null here.
                pingInfoList.add(PingInfoBean(item.area_id!!, item.area_ip!!, result!!))
                // incrementAndGet is atomic, so only one task sees the count equal the list size;
                // with 3 areas, the third task to finish runs the save block, whichever area it
                // probed.
                if (pingCount.incrementAndGet() == curAreaListBean!!.size){
                    // Posting moves the save and the dialog dismissal onto appHandler's thread;
                    // the zero delay only queues the work.
                    appHandler.postDelayed({
                        ThreadUtils.getInstance().shutDownAll()
                        val jsonString = Gson().toJson(pingInfoList)
                        if (jsonString.isNotEmpty()){
                            // The JSON is stored as Base64 bytes without line breaks under
                            // "pingInfo", so readers must decode the Base64 before parsing.
                            MMKV.defaultMMKV().encode("pingInfo", Base64.encode(jsonString.toByteArray(), Base64.NO_WRAP))
                        }
                        if (isDialog){
                            CacheUtil.mainActivity?.dismissDialog()
                        }
                    },0)
                }
            }, 10)
        }
    }

}
