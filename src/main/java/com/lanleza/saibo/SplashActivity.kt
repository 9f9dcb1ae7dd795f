/*
 * Runs the splash screen: it gets privacy consent, finds a reachable API host, loads the remote
 * app config and then opens MainActivity. The first onResume starts two branches at once: consent
 * handling (a dialog on first launch, otherwise initYSHG) and a background probe of the candidate
 * hosts. Each branch calls setUrlTrue, and the config request is sent only on the second call.
 * Navigation waits for both is_inityshg and is_initconfig, so whichever of initYSHG or the config
 * observer finishes last calls startIntent.
 */
package com.lanleza.saibo

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import cn.fly.verify.FlyVerify

import com.lanleza.saibo.base_library.base.BaseVmActivity
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.broadcast.NetworkConnectChangedReceiver
import com.lanleza.saibo.broadcast.UninstallReceiver
import com.lanleza.saibo.constants.ApiConstants
import com.lanleza.saibo.service.HeartBeatService
import com.lanleza.saibo.ui.web.WebActivity
import com.lanleza.saibo.umengpush.PushHelper
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.NetWorkUtil
import com.lanleza.saibo.view.dialog.ysxy.YSXYDialog
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseVmActivity(){

    private var splashVM: SplashVM? = null
    private var disposable: Disposable? = null
    /**
     * Set once the config has arrived and been cached; initYSHG checks it to decide whether to
     * navigate.
     */
    private var is_initconfig: Boolean = false
    /**
     * Set at the end of initYSHG; the config observer checks it before navigating.
     */
    private var is_inityshg: Boolean = false
    /**
     * Makes the onResume setup run only once per activity instance.
     */
    private var is_resume_init: Boolean = false
    private lateinit var ysxyDialog: YSXYDialog
    /**
     * Filled from the config's ip_is_overseas and defaults to "0" until the config arrives.
     */
    private var isOverseas: String = "0"

    /**
     * 初始化 ViewModel
     */
    override fun initViewModel() {
        splashVM = getActivityViewModel(SplashVM::class.java)
    }

    override fun init(savedInstanceState: Bundle?) {
        initInstallReceiver()  //收到简加包安装包卸载的广播
        initWifiReceiver() //收到wifi状态改变的广播
    }

    private fun setTextAni(){
        var ll_content_1 = findViewById<LinearLayout>(R.id.ll_content1)
        setLinearLayoutText(ll_content_1, "为欢乐加速", 400)
        var ll_content_2 = findViewById<LinearLayout>(R.id.ll_content2)
        setLinearLayoutText(ll_content_2, "Speeding up for joy", 100)
    }

    /**
     * Each character gets its own TextView, and each fades in over timeDelay*(i+1) ms after a
     * shared 500 ms delay. For "为欢乐加速" at 400, the five characters take 400, 800, 1200, 1600 and
     * 2000 ms, so they finish one after another.
     */
    private fun setLinearLayoutText(ll_content: LinearLayout, textShow: String, timeDelay:Int){
        var str_length: Int = textShow.length

        // 遍历String每个字符，添加到LinearLayout中
        for (i in 0 until str_length) {
            val single_text = textShow[i].toString()
            val tvCur = TextView(this)
            tvCur.text = single_text
            tvCur.textSize = 32f
            tvCur.setTextColor(resources.getColor(R.color.white))  // 字体颜色
            tvCur.setTypeface(null, Typeface.BOLD)  // 字体加粗
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ) // 设置TextView的布局，（宽包裹内容，高包裹内容）
            tvCur.layoutParams = lp  // 设置TextView宽高
            ll_content.addView(tvCur, lp) // 添加
            tvCur.alpha=0f
            tvCur.visibility= View.VISIBLE
            tvCur.animate().alpha(1f).setDuration((timeDelay*i+timeDelay).toLong()).setStartDelay(500L).start()
        }
    }

    override fun onResume() {
        super.onResume()
        // 从后台切回会重新执行onResume()，只初始化一次
        if(is_resume_init){
            return
        }
        //首次执行onResume
        is_resume_init=true
        checkYSHG()
        checkIPHost()


    }

    //检查隐私合规
    private fun checkYSHG(){
        // The key defaults to true, so a fresh install shows the consent dialog. Otherwise
        // initYSHG runs with firstInit false, and no install report is sent.
        val isFirst = CacheUtil.mmkv.decodeBool("app_first", true)
        if(isFirst){
            ysxyDialog = YSXYDialog(this, R.style.dialog_trans)
            ysxyDialog.setCanceledOnTouchOutside(false)
            ysxyDialog.show()
        }else{
            initYSHG()
        }
    }

    /**
     * Gate flag. The first setUrlTrue call sets it and the second one starts the config request.
     */
    private var getUrlTrue = false //是否获取到了可用服务器
    /**
     * The SDKs are initialised only here, after consent. setUrlTrue comes first, so the config
     * request can start no earlier than this point. installReport runs only when the caller passes
     * firstInit = true.
     */
    fun initYSHG(firstInit: Boolean = false){
        setUrlTrue()

        setTextAni()

        // 注意！！！：让用户同意隐私协议后才能初始化友盟SDK，请将初始化代码添加在用户同意协议之后。
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
        //提交初始化
        FlyVerify.submitPolicyGrantResult(true)
        //提交初始化
        com.umeng.commonsdk.UMConfigure.submitPolicyGrantResult(this, true)

        if(firstInit){
            splashVM?.installReport() //第一次打开应用上报
        }
        PushHelper.init(this)
        is_inityshg=true
        if (is_initconfig){
            startIntent()
        }
    }

    // -Dsaibo.host=<url> points the app at this machine instead of the release hosts
    private val RELEASEURL=System.getProperty("saibo.host")?.let { arrayOf(it) } ?: arrayOf(
        "https://api6.accel.example",
        "https://api7.accel.example",
        "https://203.0.113.10:8099"

    )

    private fun checkIPHost(){
        // The first entry is used as the base URL before probing, and it stays the base URL if no
        // host passes checkIP.
        ApiConstants.BASE_URL=RELEASEURL[0]
        lifecycleScope.launch(Dispatchers.IO){
            // iptype is the 1-based position of the host being tried. If the second host is the
            // first to pass, ipType becomes "2".
            var iptype= 0
            for(ip: String in RELEASEURL) {
                iptype++
                if (NetWorkUtil.checkIP(ip)){
                    ApiConstants.BASE_URL=ip
                    CacheUtil.ipType = iptype.toString()
                    setUrlTrue()
                    return@launch
                }
            }
            // Called even when no host passes, so the config request is not blocked forever.
            setUrlTrue()
        }.start()
    }

    /** 设置服务器已获取到可用服务器标志位 **/
    @Synchronized
    private fun setUrlTrue(){
        if(getUrlTrue){
            getConfig()
        }
        getUrlTrue=true
    }

    /**
     * WebActivity receives the URL and title in the extras under the keys "loadUrl" and "title".
     */
    fun openWebFragment(webUrl: String,titleInfo: String){

        var intent = Intent(this, WebActivity::class.java)//创建Intent对象
        var bundle = Bundle().apply {
            putString("loadUrl", webUrl)
            putString("title", titleInfo)
        }
        intent.putExtras(bundle);

        startActivity(intent)
    }

    private fun getConfig(){
        splashVM?.getAppConfigData()
    }



    override fun observe() {
        // On success the config is cached under "appConfig" and the local network config is set up
        // again. The cached fields are then updated, and the app moves on only if consent has
        // already been handled.
        splashVM?.gameConfigData?.observe(this) {
            val mmkv = CacheUtil.mmkv
            mmkv?.encode("appConfig", it)
            (application as App).initLocalNetConfig(false)
            //设置心跳频率
            HeartBeatService.time = (it?.pingtime?.toLong()?:5) * 1000
            HeartBeatService.time = (5*1000).toLong()

            isOverseas= it.ip_is_overseas.toString()
            is_initconfig=true
            var old_filter_symbol:String =CacheUtil.mmkv.decodeString("filter_symbol","")
            // A new filter_symbol replaces the cached one only when it is non-empty and different.
            // An empty or missing value keeps the old string, which itself defaults to "".
            var new_filter_symbol:String =if(!TextUtils.isEmpty(it.filter_symbol) && !old_filter_symbol.equals(it.filter_symbol.toString())){
                //新的过滤字符串
                it.filter_symbol.toString()
            }else{
                //旧的过滤字符串
                old_filter_symbol
            }
            CacheUtil.mmkv.encode("filter_symbol",new_filter_symbol)
            // Stored as true only when the field equals the string "1".
            CacheUtil.mmkv?.encode("alway_showmode7", "1".equals(it.alway_showmode7))
            if (is_inityshg){
                startIntent()
            }
        }
        splashVM?.errorLiveData?.observe(this){

            // Error code -100 shows the network-check message. Every other code shows the generic
            // config error message.
            if (it.errorCode==-100){
                toast(getString(R.string.text_check_net))
            }else{
                toast(getString(R.string.text_config_error))
            }
        }
    }

    private fun initInstallReceiver(){
        val broadcastReceiver = UninstallReceiver()  //收到简加包安装包卸载的广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED")
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED")
        intentFilter.addDataScheme("package")
        // Registered on the application context, so the receiver is tied to the app rather than to
        // this activity.
        applicationContext.registerReceiver(broadcastReceiver, intentFilter)
    }

    private fun initWifiReceiver() {
        val broadcastReceiver = NetworkConnectChangedReceiver() //收到wifi状态改变的广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE") //网络状态变化
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED") // wifi打开与否
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED") // wifi热点状态
        intentFilter.addAction("android.net.wifi.STATE_CHANGE") // wif网络状态改变
        applicationContext.registerReceiver(broadcastReceiver, intentFilter)
    }

    private fun startIntent(){
        // Waits 2500 ms before switching to MainActivity and finishing this screen. The Disposable
        // is kept so onDestroy can cancel a switch that is still pending.
        disposable=Observable.timer(2500,TimeUnit.MILLISECONDS)
            .subscribe {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_splash
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
