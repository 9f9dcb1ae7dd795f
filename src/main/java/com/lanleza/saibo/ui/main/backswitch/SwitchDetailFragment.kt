/*
 * Screen that speeds up a game console's traffic through a VPN service on the phone, with the
 * console joined to the phone's Wi-Fi or hotspot. loadData sends the stored ping info to the view
 * model for a line list. The line observer picks a line and fetches the game detail, whose
 * observer downloads an ACL or goes straight to goToSpeed. startSBSpeed turns the ACL into bypass
 * lists, fills a config template into CacheUtil.singboxConfig and starts the service once VPN
 * permission is granted. Status events posted through EventBus then drive the buttons, the timer,
 * the start and end reports, and the companion flags isSpeeding and goSpeeding.
 */
package com.lanleza.saibo.ui.main.backswitch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.VpnService
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.ani.BounceBottomEnter
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.base_library.base.LazyVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.utils.Param
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.common.AppManager
import com.lanleza.saibo.databinding.FragmentSwitchDetailBinding
import com.lanleza.saibo.downokhttp.CallBackUtil
import com.lanleza.saibo.downokhttp.OkhttpUtil
import com.lanleza.saibo.event.HeartEvent
import com.lanleza.saibo.event.LineDataCleanEvent
import com.lanleza.saibo.event.WifiChangeEvent
import com.lanleza.saibo.install.RomUtils
import com.lanleza.saibo.singbox.CommandClient
import com.lanleza.saibo.singbox.bg.BoxService
import com.lanleza.saibo.singbox.bg.ServiceConnection
import com.lanleza.saibo.singbox.constant.Alert
import com.lanleza.saibo.singbox.constant.Status
import com.lanleza.saibo.singbox.database.Profile
import com.lanleza.saibo.singbox.database.ProfileManager
import com.lanleza.saibo.singbox.database.Settings
import com.lanleza.saibo.ui.main.normalgame.GameDetailFragment
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DateUtil
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.utils.IPUtil
import com.lanleza.saibo.utils.KotlinUtils
import com.lanleza.saibo.utils.TrafficUtil
import com.lanleza.saibo.utils.WifiUttil
import com.lanleza.saibo.view.DialogUtils
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.dialog.normalline.GameLineListener
import com.lanleza.saibo.view.dialog.normalline.NormalGameLineDialog
import com.sdk.saibo.utils.SS_SDK
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.StatusMessage
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the ServiceConnection callback, so status changes and service alerts from the connection
 * arrive in onServiceStatusChanged and onServiceAlert.
 */
class SwitchDetailFragment : LazyVmFragment<FragmentSwitchDetailBinding>() ,
    ServiceConnection.Callback{
    /**
     * server_id and game_zone_id are force-unwrapped in loadData, observe and the status handler,
     * so both must be set before data loading starts.
     */
    @Param
    private var server_id: String? = null
    @Param
    private var game_zone_id: String? = null
    @Param
    private var server_name: String? = null
    @Param
    private var game_name: String? = null
    @Param
    private var gameIcon: String? = null
    /**
     * The default of true is overwritten in init by the value stored under "SWITCH" plus
     * game_name, which also defaults to true.
     */
    @Param
    private var iswifi = true

    /**
     * Connected only when the service reports Started and disconnected in onDestroyView; its
     * handler writes the traffic total into CacheUtil.netflow.
     */
    var statusClient: CommandClient? = null
    private var switchDetailVM: SwitchDetailVM? = null


    private var lineListData: ArrayList<Line>? = null
    /**
     * The line used to start the service. It is set by the line observer or by the change-line
     * dialog, and set to null by LineDataCleanEvent.
     */
    var curLineData: Line? = null

    /**
     * Set only on Started, so the end report on Stopped names the line that actually ran, even if
     * curLineData has since been changed in the dialog.
     */
    private var lastLineData: Line? = null

    /**
     * Filled by the Location event. If no event has arrived, loadData sends the text "null" for
     * both coordinates, because toString on a null Double? gives "null".
     */
    private var mlocation: Location? = null
    /**
     * True while a stop is in progress only so that the Stopped handler can restart the service
     * with the newly chosen line.
     */
    var isReopen = false
    private lateinit var timer: Timer
    private var normalGameLineDialog: NormalGameLineDialog? = null
    private var connection: ServiceConnection? = null
    /**
     * Uses postValue, which may be called off the main thread, to share the status with
     * GameDetailFragment's LiveData.
     */
    override fun onServiceStatusChanged(status: Status) {
        GameDetailFragment.serviceStatus.postValue(status)
    }


    var serviceStatus = MutableLiveData<Status>(Status.Stopped)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // gone. onDestroyView does not unregister.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun initViewModel() {
        switchDetailVM = getFragmentViewModel(SwitchDetailVM::class.java)
        serviceStatus = MutableLiveData<Status>(Status.Stopped)

        // The connection gets this fragment as its callback, and reconnect binds it right away so
        // that status changes reach this screen from the start.
        connection = ServiceConnection(mContext, this)
        statusClient = CommandClient(MainScope(), CommandClient.ConnectionType.Status,
            StatusClient()
        )
        reconnect()
        // Paired with unregisterCallback in onDestroy, so profile list changes rerun
        // updateProfiles for the whole life of the fragment.
        ProfileManager.registerCallback(updateProfiles)

    }


    override fun init(savedInstanceState: Bundle?) {

        // The mode is stored per game name, so the labels below and the checks in goToSpeed follow
        // that stored choice.
        iswifi = CacheUtil.mmkv.decodeBool("SWITCH"+game_name,true)
        binding.tvWifishow.text = if (iswifi) "已连接可用WIFI: " else "已设置可用热点: "
        binding.tvDesc1.text = if (iswifi) "1.确保Switch与手机连接同一WiFi" else "1.确保Switch已连接手机的热点"
        binding.tvDesc2.text = if (iswifi) "SWITCH设置完成后保存，并保持连接此WiFi" else "SWITCH设置完成后保存，并保持连接此手机的热点"
        initView()
        loadData()
        initTimer()
    }


    private fun initTimer() {
        // Ticks every second, starting at once, on a non-daemon thread named "timer". Each tick
        // posts the elapsed time to the UI thread. For example, if the service started 3,725,000
        // ms ago, the label gets ms2DHMS(3725). While speedStartTimeTag is 0, it shows "0".
        timer = kotlin.concurrent.timer("timer", false, initialDelay = 0L, period = 1000){
            mActivity.runOnUiThread {
                if (speedStartTimeTag == 0L) binding.tvSpeedtime.text = "0"
                else binding.tvSpeedtime.text = DateUtil.ms2DHMS((System.currentTimeMillis() - speedStartTimeTag)/1000)
            }
        }
    }
    /**
     * Set to 0 while not running; set on Started and reset on Stopped.
     */
    var speedStartTimeTag = 0L


    override fun initView() {
        super.initView()
        binding.tvTitle.text = "$game_name($server_name)"
        binding.btnSpeedType.setText(getString(if (iswifi) R.string.text_wifi_speed else R.string.text_hotdot_speed))
        binding.tvGame.text = curLineData?.name
    }
    /**
     * Reloads the profile list and keeps the selected profile valid.
     */
    private val updateProfiles: () -> Unit = {
        lifecycleScope.launch(Dispatchers.IO) {
            // Reads profiles on the IO dispatcher.
            items = ProfileManager.list().toMutableList()
            if (items.isNotEmpty()) {
                selectedProfileID = Settings.selectedProfile
                for ((index, profile) in items.withIndex()) {
                    if (profile.id == selectedProfileID) {
                        lastSelectedIndex = index
                        break
                    }
                }
                if (lastSelectedIndex == null) {
                    lastSelectedIndex = 0
                    // Requires the first profile to have a non-null id, or the !! throws inside
                    // the coroutine.
                    selectedProfileID = items[0].id!!
                    Settings.selectedProfile = selectedProfileID
                }
            }

        }
    }

    override fun observe() {
        switchDetailVM?.switchLineLiveData?.observe(this){
            // line_list must be an ArrayList at runtime, or this cast throws.
            lineListData = it.line_list as ArrayList<Line>
            // This key holds the line_id that openSwitchSpeed saved for this zone; an empty value
            // means nothing was saved, so the first line is used.
            if (CacheUtil.mmkv.decodeString(game_zone_id,"") == ""){
                curLineData = lineListData?.firstOrNull()
            }else{
                // Picks the line saved for this zone by openSwitchSpeed. If several items match,
                // the last one wins; if none match, it falls back to the first line. An empty list
                // leaves curLineData null, and the start then says that no line is available.
                lineListData?.let {curLineList ->
                    for (item in curLineList){
                        if (CacheUtil.mmkv.decodeString(game_zone_id,"") == item.line_id){
                            curLineData = item
                        }
                    }
                }
                if (curLineData == null){
                    curLineData = lineListData?.firstOrNull()
                }
            }
            // Sets the checked flag on the chosen line object. The same object is passed to
            // NormalGameLineDialog as the current line.
            curLineData?.checked = true
            binding.tvLine.text = curLineData?.name
            // Loading the game detail leads straight into goToSpeed through the observer below, so
            // the speed-up starts on its own once a line is known.
            switchDetailVM?.getGameDetail(game_zone_id!!)

        }
        switchDetailVM?.gameDetailLiveData?.observe(this){
            // With no ACL URL, goToSpeed gets an empty string and startSBSpeed falls back to the
            // bundled default ACL.
            if (it.acl_url.isNullOrEmpty()){
                goToSpeed()
            }else{
                downAcl(it.acl_url)
            }

        }
        switchDetailVM?.gameStartReport?.observe(this){
            // Only this exact result text triggers the heartbeat event and a user info refresh;
            // any other value is ignored.
            if (it == "成功"){
                EventBus.getDefault().post(HeartEvent())
                switchDetailVM?.getUserInfo()
            }
        }
        switchDetailVM?.errorLiveData?.observe(this) { item ->
            binding.loadingTip.dismiss()
            // Error code -100 only shows a network toast. Any other error replaces the line label
            // with the no-line text.
            if (item.errorCode == -100){
                getString(R.string.text_check_net1).toast()
            }else{
                binding.tvLine.text = getString(R.string.text_noline)
            }

        }

    }

    override fun loadData() {
        CacheUtil.person_mode = 7
        // Closes a VPN already opened through SS_SDK before new lines are requested.
        if (CacheUtil.vpnStart()){
            SS_SDK.getInstance().closeVpn(CacheUtil.mainActivity?.vpnSocket)
        }
        val pingInfo =
            mmkv.decodeString("pingInfo", "")
        // With no stored ping info, both dialog buttons leave the screen, and the return keeps the
        // line request from being sent.
        if (TextUtils.isEmpty(pingInfo)){
            PopupDialog.create(
                mContext,
                "提示",
                getString(R.string.wait_ping),
                false,
                "好的",
                { nav().navigateUp() },

                "取消",
                { nav().navigateUp() }

            ).show()
            return
        }

        binding.loadingTip.loading()
        // pingInfo is non-empty here because of the check above, so the !! holds.
        switchDetailVM?.getSwitchLineList(game_zone_id!!,server_id!!,"1", pingInfo!!,
            mlocation?.longitude.toString(), mlocation?.latitude.toString()
        )

    }


    private fun goToSpeed(acl: String = "") {

        // The check follows the stored mode: Wi-Fi mode needs Wi-Fi on, and hotspot mode needs the
        // hotspot open. In either failing case the dialog's button leaves the screen.
        if (iswifi && !WifiUttil.isWifiEnabled(context)){
            PopupDialog.create(
                activity,
                getString(R.string.text_tip),
                getString(R.string.text_openwifi),
                false,
                getString(R.string.text_sure),
                { nav().navigateUp() },

            ).show()
        }else if (!iswifi && !WifiUttil.isWifiApOpen(context)){
            PopupDialog.create(
                activity,
                getString(R.string.text_tip),
                getString(R.string.text_openhotdot),
                false,
                getString(R.string.text_sure),
                { nav().navigateUp() },

            ).show()
        }else{
            lifecycleScope.launch(Dispatchers.Main) {
                binding.btnSpeedStart.startLoading()
                binding.loadingTip.loading()
                // goSpeeding is set before the service reports Starting, so a back press during
                // this gap already asks for confirmation.
                goSpeeding = true
                openSwitchSpeed(acl)
            }

        }

    }

    private fun openSwitchSpeed(acl: String = "") {
        // A null line resets the spinners that goToSpeed started and returns without starting
        // anything.
        if (curLineData == null) {
            getString(R.string.text_noline).toast()
            binding.loadingTip.dismiss()
            binding.btnSpeedStart.stopLoading()
            return
        }
        if (CacheUtil.ADBEnable){

        }
        startSBSpeed(acl)
        // Saves the line under the zone id after the start request is sent, so the line observer
        // preselects it on the next visit, even if the service later fails.
        CacheUtil.mmkv.encode(game_zone_id,curLineData?.line_id)
    }

    private  fun startSBSpeed(acl: String = "") {
        // Cleans ACL patterns into plain entries. For example, domain:(^|\.)example\.com$ loses
        // domain:, then (^|\.), then the backslash and then $, leaving example.com. The (^|\.)
        // pattern is removed before backslashes; in the other order, the text (^|.) left behind
        // would not match it.
        val aclText = if (TextUtils.isEmpty(acl)) KotlinUtils.readTextFromAssets(mContext,"default_zhuji.acl") else acl
        val newACL = aclText.replace("domain:","")
            .replace("geosite:cn","").replace("geoip:cn","")
            .replace(",","")
            .replace("(^|\\.)","")
            .replace("\\","")
            .replace("$","")

        val ips = mutableListOf<String>()
        val domains = mutableListOf<String>()

        // Splits on LF or CRLF and drops trailing empty lines.
        val acls = newACL.split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }

        // ipv4
        val ipv4Regex = Regex("\\d{1,3}(\\.\\d{1,3}){3}(\\/\\d{1,2})?")
        // 域名
        val domainRegex = Regex("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}\$");

        for (line in acls) {
            // Trims every character up to and including the space, so control characters at the
            // ends are removed as well.
            var data = line.trim { it <= ' ' }
            if (data.isNotEmpty()) {
                if (data.startsWith("#")){ continue }
                if (ipv4Regex.matches(data)){
                    ips.add(data)
                }else if (domainRegex.matches(data)){
                    domains.add(data)
                }
            }
        }

        // Joins with quote-comma-quote. For example, [a.com, b.com] becomes a.com","b.com, with no
        // quotes at the outer ends.
        val domain = domains.joinToString("\",\"")
        val ip = ips.joinToString("\",\"")
        // The non-null line is guaranteed by openSwitchSpeed's check. The line's username is put
        // in the template's password slot.
        createProfile0(curLineData!!.entrance_ip
            ,curLineData!!.port
            ,curLineData!!.username,domain,ip)

        val appList = HashSet<String>()
        // 不需要代理的包
        appList.add("com.miui.securitycenter3423423")
        if (RomUtils.isXiaomi()) {
            appList.add("com.miui.securitycenter")
        }

        // The per-app settings are written before startService, so they are already in place when
        // the service is started.
        Settings.perAppProxyEnabled = true
        Settings.perAppProxyList = appList
        Settings.perAppProxyMode = Settings.PER_APP_PROXY_INCLUDE

        startService(false)
    }

    private fun createProfile0(server: String?
                               , serverPort: Int
                               , password: String?
                               , black_domains: String?
                               , black_ips: String?
    ) {
        // Empty lists are replaced with fixed fallback entries, so the template's bypass
        // placeholders never become empty.
        val domain_bypass = if (TextUtils.isEmpty(black_domains)) "aaaa.com" else black_domains
        val ip_bypass = if (TextUtils.isEmpty(black_ips)) "203.0.113.13" else black_ips
        // 加载 JSON 配置模板
        val profileContent = KotlinUtils.readTextFromAssets(mContext,"config_zj.json")
            .replace("singboxserver", server!!)
            .replace("singboxpassword", password!!)
            .replace("9999999", serverPort.toString())
            .replace("ip_bypass",ip_bypass!!)
            .replace("domain_bypass",domain_bypass!!)

        // The finished config is kept only in CacheUtil.singboxConfig; no profile or file is
        // written here.
        CacheUtil.singboxConfig = profileContent
        Log.e(TAG, "createProfile0: $profileContent")

    }
    override fun onClick() {
        super.onClick()
        // These checks repeat those in goToSpeed, so the outcome is the same whichever path
        // reaches it.
        binding.btnSpeedStart.clickNoRepeat {
            if (curLineData == null) {
                getString(R.string.text_noline).toast()
                return@clickNoRepeat
            }
            if (iswifi && !WifiUttil.isWifiEnabled(context)){
                PopupDialog.create(
                    activity,
                    getString(R.string.text_tip),
                    getString(R.string.text_openwifi),
                    false,
                    getString(R.string.text_sure),
                    { nav().navigateUp() },

                    ).show()
            }else if (!iswifi && !WifiUttil.isWifiApOpen(context)){
                PopupDialog.create(
                    activity,
                    getString(R.string.text_tip),
                    getString(R.string.text_openhotdot),
                    false,
                    getString(R.string.text_sure),
                    { nav().navigateUp() },

                    ).show()
            }else{
                goToSpeed()
            }

        }
        binding.btnSpeedStop.clickNoRepeat {
            // The spinner is stopped by the Stopped status handler, not here.
            binding.btnSpeedStop.startLoading()
            BoxService.stop()

        }
        binding.ivBack.clickNoRepeat {
            checkBackSpeeding()
        }
        binding.tvChangeline.clickNoRepeat {
            if (lineListData == null || lineListData?.isEmpty() == true){
                getString(R.string.text_noline).toast()
                return@clickNoRepeat
            }
            normalGameLineDialog = NormalGameLineDialog(
                mContext,
                lineListData,
                curLineData,
                object : GameLineListener {
                    // While running, the new line is started only after the Stopped event, through
                    // isReopen. Otherwise it starts at once.
                    override fun onSpeedClick(line: Line?) {
                        binding.loadingTip.loading()
                        binding.btnSpeedStart.startLoading()
                        curLineData = line

                        if (isSpeeding){
                            isReopen = true
                            BoxService.stop()
                        }else{
                            goToSpeed()
                        }

                    }

                    // Only the label changes; curLineData stays as it was until onSpeedClick.
                    override fun onLineItemClick(line: Line?) {
                        binding.tvLine.text = line?.name
                    }
                })
            normalGameLineDialog!!.showAnim(BounceBottomEnter())
            normalGameLineDialog!!.dismissAnim(SlideBottomExit())
            normalGameLineDialog!!.window?.setGravity(Gravity.BOTTOM)
            normalGameLineDialog!!.show()
        }
    }
    fun checkBackSpeeding() {
        // Leaves at once only when nothing is running or starting. Otherwise the dialog confirms
        // first, and onDestroyView then stops the service.
        if (!isSpeeding && !goSpeeding) {
            nav().navigateUp()
        } else {
            DialogUtils.show(
                mActivity,
                getString(R.string.text_inf5),
                { nav().navigateUp() }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Calls the Wi-Fi handler directly so the SSID label is up to date each time the screen
        // comes back.
        recWifiChange(WifiChangeEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recLocationData(mlocation: Location) {
        this.mlocation = mlocation
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recWifiChange(wifiChangeEvent: WifiChangeEvent) {
        if (iswifi) {
            // Losing the network that the current mode needs stops the service.
            if (!WifiUttil.isWifiEnabled(context)) {
                BoxService.stop()
            }
            var ssid = IPUtil.getConnectWifiSsid(mContext)
            if (!TextUtils.isEmpty(ssid)) {
                // Angle brackets are stripped, so a value such as <unknown ssid> becomes unknown
                // ssid and is then shown as unknown. An empty SSID leaves the label unchanged.
                ssid = ssid.replace("<".toRegex(), "").replace(">".toRegex(), "")
                if (ssid.contains("unknown")) {
                    binding.tvWifiname.text = "unknown"
                    return
                } else
                    binding.tvWifiname.text = ssid
            }
        } else {
            if (!WifiUttil.isWifiApOpen(context)) {
                BoxService.stop()
            }
            binding.tvWifiname.text = WifiUttil.getWifiApSSID(context)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recCleanLineData(lineDataCleanEvent: LineDataCleanEvent) {
        lineDataCleanEvent.errorMsg.toast()
        // After clearing, curLineData is null, so a later start shows the no-line toast.
        lineListData?.clear()
        curLineData = null
    }


    private fun downAcl(url: String?) {
        // Saves the download as zj_acl.acl under DownloadUtil's path. Failure and error both fall
        // back to the default ACL.
        OkhttpUtil.okHttpDownloadFile(url, object :
            CallBackUtil.CallBackFile(DownloadUtil.getAvailablePath(), "zj_acl.acl") {
            override fun onFailure(call: Call?, e: Exception?) {
                goToSpeed()
            }

            override fun onResponse(response: File?) {
                // A null file gives the text "null", not an empty string, so the default ACL is
                // not used. No entries match, and the fallback bypass values fill the template.
                goToSpeed(response?.readText().toString())
            }

            override fun onProgress(progress: Float, total: Long) {

            }

            override fun onError(call: Call?, e: Exception?) {
                goToSpeed()
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: Status?) {
        // Also shares the status with GameDetailFragment, as onServiceStatusChanged does.
        GameDetailFragment.serviceStatus.postValue(status)
        when(status) {
            Status.Stopped -> {
                speedStartTimeTag = 0L
                CacheUtil.speed_starttime = 0
                isSpeeding=false
                goSpeeding = false
                binding.btnSpeedStop.stopLoading()
                binding.btnSpeedStart.stopLoading()
                binding.btnSpeedStart.visibility = View.VISIBLE
                binding.btnSpeedStop.visibility = View.GONE
                getString(R.string.speed_stop_success).toast()


                // The restart runs inside a coroutine, so the lines below still clear CacheUtil
                // before the new start is reported.
                if (isReopen){
                    isReopen = false
                    goToSpeed()
                }
                CacheUtil.game_zone_id = ""
                CacheUtil.netflow = "0"
                CacheUtil.lineData = null
                //上报加速结束
                if (lastLineData != null){
                    switchDetailVM?.reportSpeedEnd(lastLineData!!,game_zone_id!!)
                }
                binding.btnSpeedStart.isEnabled = true

            }
            Status.Starting -> {
                goSpeeding = true
                binding.btnSpeedStart.isEnabled = false
                binding.btnSpeedStart.startLoading()
            }
            Status.Started -> {
                // Traffic polling starts only once the service is up; statusClient is created in
                // initViewModel.
                statusClient!!.connect()
                speedStartTimeTag = System.currentTimeMillis()
                CacheUtil.speed_starttime = System.currentTimeMillis()
                isSpeeding=true
                goSpeeding = false
                binding.btnSpeedStart.stopLoading()
                binding.btnSpeedStop.stopLoading()
                binding.btnSpeedStart.visibility = View.GONE
                binding.btnSpeedStop.visibility = View.VISIBLE
                getString(R.string.speed_success).toast()
                binding.loadingTip.dismiss()
                binding.tvIp.text = IPUtil.getIPAddress(context)
                // The port is shown as fixed text; it is not read from the config.
                binding.tvPort.text = "10811"

                CacheUtil.game_zone_id = game_zone_id!!
                CacheUtil.lineData = curLineData
                lastLineData = curLineData
                if (lastLineData != null){
                    switchDetailVM?.reportSpeedStart(lastLineData!!,game_zone_id!!)
                }
                CacheUtil.netflow = "0"
                // Records the zone last started for this game name.
                CacheUtil.mmkv.encode(game_name,game_zone_id)
                binding.btnSpeedStop.isEnabled = true

            }
            Status.Stopping -> {
                goSpeeding = false
                // Disabling stop during Stopping prevents a second stop request until Stopped
                // arrives.
                binding.btnSpeedStop.isEnabled = false
                binding.btnSpeedStop.startLoading()
            }
            else -> {}
        }

    }

    fun reconnect() {
        connection?.reconnect()
    }
    fun startService(skipRequestFineLocation:Boolean=false) {
        lifecycleScope.launch(Dispatchers.IO) {
            // When rebuildServiceMode returns true, the connection is rebound before the service
            // starts.
            if (Settings.rebuildServiceMode()) {
                reconnect()
            }
            Settings.serviceMode = "vpn"
            if (Settings.serviceMode == "vpn") {
                // A true result means the system permission screen was opened. prepareLauncher
                // calls startService again once permission is granted.
                if (prepare()) {
                    return@launch
                }
            }
            val intent = Intent(App.appContext, Settings.serviceClass())
            withContext(Dispatchers.Main) {
                // Starting a foreground service is done on the main dispatcher after the IO work
                // above.
                ContextCompat.startForegroundService(App.appContext, intent)
            }
        }
    }
    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val prepareLauncher = registerForActivityResult(PrepareService()) {
        if (it) {
            startService()
        } else {
            onServiceAlert(Alert.RequestVPNPermission, null)
        }
    }

    /**
     * Returns true only when a permission intent was launched. A null intent, meaning permission
     * is already held, returns false. An exception shows the permission alert and also returns
     * false, so startService goes on to start the service.
     */
    private suspend fun prepare(): Boolean {
        return withContext(Dispatchers.Main) {
            try {
                val intent = VpnService.prepare(CacheUtil.mainActivity)
                if (intent != null) {
                    prepareLauncher.launch(intent)
                    return@withContext true
                }
            } catch (e: Exception) {
                onServiceAlert(Alert.RequestVPNPermission, e.message)
            }
            return@withContext false
        }
    }

    override fun onServiceAlert(type: Alert, message: String?) {
        var title = getString(R.string.text_tip)
        var msg = message
        when (type) {
            Alert.RequestVPNPermission -> msg = getString(R.string.service_error_missing_permission)
            Alert.RequestNotificationPermission -> msg = getString(R.string.service_error_missing_notification_permission)
            Alert.EmptyConfiguration -> {
                getString(R.string.service_error_empty_configuration)
                msg = "配置错误，请重启加速器加速！"
            }
            Alert.StartCommandServer -> {
                title = getString(R.string.service_error_title_start_command_server)
                // For these three types the message is force-unwrapped, so the service must always
                // pass text with them.
                msg = message!!
            }
            Alert.CreateService -> {
                title = getString(R.string.service_error_title_create_service)
                msg = message!!
            }
            Alert.StartService -> {
                title = getString(R.string.service_error_title_start_service)
                msg = message!!
            }
            else -> msg = ""
        }

        // Every alert's OK button leaves the screen.
        PopupDialog.create(
            mContext,
            title,
            msg,
            getString(R.string.ok)
        ) { nav().navigateUp() }.show()
    }

    inner class StatusClient : CommandClient.Handler {
        override fun onConnected() {
        }

        override fun onDisconnected() {
        }

        /**
         * Only traffic totals are used: downlinkTotal is formatted by libbox and then by
         * TrafficUtil into CacheUtil.netflow.
         */
        override fun updateStatus(status: StatusMessage) {
            if (binding == null) {
                return
            }
            lifecycleScope.launch(Dispatchers.Main) {
                if (status.trafficAvailable) {
                    val allflow = Libbox.formatBytes(status.downlinkTotal)
                    CacheUtil.netflow = TrafficUtil.getTrafficFormat(allflow)
                }
            }
        }
    }

    /**
     * The service, running or still starting, is not left on after the view is gone. The static
     * flags are cleared because they outlive this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (isSpeeding || goSpeeding){
            BoxService.stop()
        }
        // Disconnects the status client that Started connected, and cancels the timer created in
        // init.
        statusClient!!.disconnect()
        timer.cancel()
        isSpeeding = false
        goSpeeding = false
    }

    override fun lazyInit() {
        // Location permission is requested here; resulting Location events fill mlocation for the
        // next line request.
        AppManager.requestLocationPermission(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what onCreateView and initViewModel registered.
        EventBus.getDefault().unregister(this)
        ProfileManager.unregisterCallback(updateProfiles)
    }
    override fun getLayoutId(): Int? = R.layout.fragment_switch_detail

    /**
     * Passes the VpnService intent through unchanged and reports true only for RESULT_OK.
     */
    private  class PrepareService : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }
    /**
     * Shared by every instance and outlives each view. goSpeeding covers the time from the start
     * request until Started or Stopping, and isSpeeding the time from Started until Stopped.
     */
    companion object{
        var isSpeeding = false
        var goSpeeding = false
    }


    /**
     * State for updateProfiles. lastSelectedIndex stays null until a profile id matches the saved
     * selection.
     */
    internal var lastSelectedIndex: Int? = null
    internal var items: List<Profile> = ArrayList()
    internal var selectedProfileID: Long = -1L

}
