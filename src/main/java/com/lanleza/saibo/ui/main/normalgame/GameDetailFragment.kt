/*
 * Shows one game zone's detail screen and starts or stops an accelerated tunnel for it through one
 * of three engines, chosen by CacheUtil.person_mode: BoxService for mode 7, SS_SDK for mode 1, and
 * OpenVPN for any other value. Loading runs from loadData to GameDetailVM's game detail and then
 * its line list. The observers fill the UI, fetch an ACL or route file and, on the first list
 * only, call openAllSpeed. Engine progress comes back through three channels: VpnEvent, the local
 * "connectionState" broadcast and the Status event. Each channel drives the same start and stop
 * buttons, the shared CacheUtil session fields and the server start and end reports.
 * serviceStatus, isSpeeding and closeAllSpeed live on the companion, so they are not tied to a
 * single fragment instance.
 */
package com.lanleza.saibo.ui.main.normalgame

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.text.TextUtils
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.base_library.base.LazyVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.utils.Param
import com.lanleza.saibo.bean.BlackBean
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.common.AppManager
import com.lanleza.saibo.databinding.FragmentGamespeedDetailBinding
import com.lanleza.saibo.downokhttp.CallBackUtil
import com.lanleza.saibo.downokhttp.OkhttpUtil
import com.lanleza.saibo.event.HeartEvent
import com.lanleza.saibo.event.LineDataCleanEvent
import com.lanleza.saibo.event.VpnEvent
import com.lanleza.saibo.install.RomUtils
import com.lanleza.saibo.singbox.CommandClient
import com.lanleza.saibo.singbox.bg.BoxService
import com.lanleza.saibo.singbox.bg.ServiceConnection
import com.lanleza.saibo.singbox.constant.Alert
import com.lanleza.saibo.singbox.constant.Status
import com.lanleza.saibo.singbox.database.Profile
import com.lanleza.saibo.singbox.database.ProfileManager
import com.lanleza.saibo.singbox.database.Settings
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.utils.EncryptUtil
import com.lanleza.saibo.utils.FileUtils
import com.lanleza.saibo.utils.GlideUtils
import com.lanleza.saibo.utils.KotlinUtils
import com.lanleza.saibo.utils.PackageInfoUtil
import com.lanleza.saibo.utils.TrafficUtil
import com.lanleza.saibo.view.DialogUtils
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.dialog.normalline.GameLineListener
import com.lanleza.saibo.view.dialog.normalline.NormalGameLineDialog
import com.sdk.saibo.utils.SS_SDK
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.OpenVPNThread
import io.nekohasekai.libbox.StatusMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the ServiceConnection callback, so status changes and alerts from the BoxService
 * connection arrive in onServiceStatusChanged and onServiceAlert.
 */
class GameDetailFragment : LazyVmFragment<FragmentGamespeedDetailBinding>(),
    ServiceConnection.Callback {

    /**
     * True until the first line list arrives. Only that first list starts acceleration by itself;
     * later lists only refresh the chosen line.
     */
    private var is_firstIn = true
    private var gameName = ""
    /**
     * Read from mmkv in loadData and sent with getGameLineList. When it is empty, loadData shows a
     * prompt and loads nothing.
     */
    private var pingInfo = ""
    private var process: String? = null
    private var process_prefix: String? = null
    /**
     * Package names of installed apps whose names contain process_prefix, each preceded by '|', so
     * the text can be appended straight onto the '|'-separated process list. Example: process
     * "a.b" plus two matches gives "a.b|x.y1|x.y2".
     */
    private var process_prefix_game = ""
    private var register_url: String? = null
    private var is_report_sign_md5: String? = null
    /**
     * Space-separated IPs from a downloaded BlackBean's route list. Each successful download
     * appends to it, and OpenVPN receives it only when isBlack is true.
     */
    private var route = ""
    private var mlocation: Location? = null

    /**
     * Set in loadData from CacheUtil.appConfig's ip_is_overseas. Together with the two server
     * names compared in loadData, startFnSpeed and startSBSpeed, it selects the default_in ACL.
     */
    private var isOverSeaIP = false
    /**
     * Records a start that openAllSpeed received while downFile was true, so the download callback
     * can replay it.
     */
    private var downtoSpeed = false
    private var downFile = false

    /**
     * Status command client whose updates go to StatusClient. It is connected when the BoxService
     * reports Started and disconnected in onDestroy.
     */
    var statusClient: CommandClient? = null
    private var connection: ServiceConnection? = null

    @Param
    private var game_zone_id: String? = null

    @Param
    private var server_name: String? = null

    /**
     * Lines from the last line-list response. recCleanLineData empties the list, and the line
     * dialog refuses to open when it is null or empty.
     */
    private var lineListData: ArrayList<Line>? = null
    internal var curLineData: Line? = null
    /**
     * The line that was live when a start was confirmed. The stop handlers report the session end
     * with it, not with curLineData, which the user may have changed since.
     */
    private var lastLineData: Line? = null
    internal var lastSelectedIndex: Int? = null
    internal var items: List<Profile> = ArrayList()
    internal var selectedProfileID = -1L
    private var isBlack = false
    /**
     * Set when the start button is pressed during a running session. The first stop event clears
     * it and calls openAllSpeed, so the tunnel restarts only after the old one is down.
     */
    internal var isReopen = false
    /**
     * True from a start request until the engine confirms it or stops. checkBackSpeeding treats it
     * like a running session.
     */
    private var goSpeeding = false
    /**
     * When set, the next stop event navigates up. The stop button and the accepted switch prompt
     * set it.
     */
    private var autoback = false
    private lateinit var rotate: RotateAnimation
    private lateinit var gameDetailVM: GameDetailVM

    private var normalGameLineDialog: NormalGameLineDialog? = null

    /**
     * Registered with ProfileManager in initViewModel and removed in onDestroy. Each callback
     * reloads items on the IO dispatcher.
     */
    private val updateProfiles: () -> Unit = {
        lifecycleScope.launch(Dispatchers.IO) {
            items = ProfileManager.list()
        }
    }

    private var duration = 2000

    /**
     * Like the other launchers, this is registered as a field initializer, because the result API
     * requires registration before the fragment is started.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startService()
            } else {
                onServiceAlert(Alert.RequestNotificationPermission, null)
            }
        }

    /**
     * The answer is ignored: startService runs again with skipRequestFineLocation set to true, so
     * the location check cannot loop.
     */
    private val fineLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ ->
        startService(true)
    }

    /**
     * Launched by prepare() with the system VPN consent intent. After consent, startService runs
     * again; prepare then finds nothing to ask and the service is started.
     */
    private val prepareLauncher = registerForActivityResult(PrepareService()) {
        if (it) {
            startService()
        } else {
            onServiceAlert(Alert.RequestVPNPermission, null)
        }
    }

    /**
     * Handles the local "connectionState" broadcasts registered in lazyInit. The state and the
     * traffic text are handled in separate try blocks, so a failure in one still lets the other
     * update.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                setStatus(intent.getStringExtra("state"))
            } catch (e: Exception) {
                e.printStackTrace()
                CatchExceptionHandler.getInstance().handleCatchException(e)

            }
            try {

                val byteIn = intent.getStringExtra("byteIn")
                val byteOut = intent.getStringExtra("byteOut")

                // 使用更新连接状态方法
                updateConnectionStatus(byteIn, byteOut)
            } catch (e: Exception) {
                e.printStackTrace()
                CatchExceptionHandler.getInstance().handleCatchException(e)

            }
        }
    }

    /**
     * rotate is lateinit, so it is built here before the base class creates the view, ahead of any
     * event that starts the animation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initSpeedAni()
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    /**
     * Registers the broadcast receiver before loadData, so connection states sent while the data
     * loads are not missed.
     */
    override fun lazyInit() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            broadcastReceiver, IntentFilter(
                "connectionState"
            )
        )
        loadData()
        AppManager.requestLocationPermission(requireContext())
    }

    override fun initViewModel() {
        // This registration is paired with unregister in onDestroy: once per fragment, as the view
        // is made again after the web page.
        EventBus.getDefault().register(this)
        gameDetailVM = getFragmentViewModel(GameDetailVM::class.java)
        // Replaces the companion's shared serviceStatus with a fresh LiveData starting at Stopped,
        // so a value left over from an earlier instance is not read as the current state.
        serviceStatus = MutableLiveData(Status.Stopped)
        connection = ServiceConnection(mContext, this)
        statusClient = CommandClient(
            MainScope(),
            CommandClient.ConnectionType.Status, StatusClient()
        )
        // Connects to any BoxService already running. A tunnel left up by an earlier screen then
        // reports its status to this instance.
        reconnect()
        ProfileManager.registerCallback(updateProfiles)
    }

    override
    fun observe() {
        // Runs on each game detail response. It settles the mode, starts any needed download,
        // builds the process list and icon, and then requests the line list.
        gameDetailVM.gameDetailLiveData.observe(this) {
            CacheUtil.person_mode = it.person_mode
            // The stored STOPSSR_RESB flag is written when the user accepts the switch prompt in
            // onEventMainThread(String). After that, a zone served in mode 1 runs in mode 7.
            if (CacheUtil.person_mode == 1 && mmkv.decodeBool("STOPSSR_RESB")) {
                CacheUtil.person_mode = 7
            }
            binding.tvModeshow.text =
                if (CacheUtil.person_mode == 1) "普通" else if (CacheUtil.person_mode == 3) "" else "兼容"
            // && binds tighter than ||, so this reads: response mode 1 with an ACL, or cached mode
            // 7 with an ACL. The second test reads CacheUtil, so a mode switched from 1 to 7 still
            // downloads.
            if (it.person_mode == 1 && it.acl_url.isNotEmpty() || CacheUtil.person_mode == 7 && it.acl_url.isNotEmpty()) {
                downAcl(it.acl_url)
            } else if (it.person_mode == 3 && it.route_url.isNotEmpty()) {
                downAcl(it.route_url)
            }
            process = it.process
            process_prefix = it.process_prefix
            // Cleared before the rescan, so a repeated response does not append the same packages
            // again.
            process_prefix_game = ""
            if (!TextUtils.isEmpty(process_prefix)) {
                val localApps = PackageInfoUtil.queryFilterApp(true, "")
                localApps.forEach { app ->
                    if (app.packName.contains(process_prefix!!)) {
                        process_prefix_game += "|${app.packName}"
                    }
                }
            }

            // Without a server image, the icon of the first listed package that returns a drawable
            // is shown. An uninstalled package is skipped.
            if (it.short_img.isNullOrEmpty()) {
                val processNames = (it.process + process_prefix_game).split("|")
                for (processName in processNames) {
                    val drawableVal = PackageInfoUtil.getIconDrawable(processName)
                    if (drawableVal != null) {
                        binding.imgGame.setImageDrawable(drawableVal)
                        break
                    }
                }

            } else {
                GlideUtils.LoadImage(mContext, it.short_img, binding.imgGame)
            }

            is_report_sign_md5 = it.is_report_sign_md5
            register_url = it.register_url
            binding.tvTitle.text = it.name + "[" + it.server_name + "]"
            gameName = it.name
            // Requests the line list. With no location received yet,
            // mlocation?.longitude.toString() gives the text "null" for both coordinates.
            gameDetailVM.getGameLineList(
                it.game_zone_id,
                it.server_id,
                it.person_mode.toString(),
                pingInfo,
                mlocation?.longitude.toString(),
                mlocation?.latitude.toString()
            )
        }

        gameDetailVM.gameLineLiveData.observe(this) {
            // The line last used for this zone is stored in mmkv under game_zone_id by
            // openAllSpeed. If nothing is stored, or the stored id is not in the list, the first
            // line is chosen; an empty list leaves curLineData null.
            lineListData = it.line_list as ArrayList<Line>
            if (CacheUtil.mmkv.decodeString(game_zone_id, "") == "") {
                curLineData = lineListData?.firstOrNull()
            } else {
                lineListData?.let { line ->
                    line.forEach { line ->
                        if (CacheUtil.mmkv.decodeString(game_zone_id, "") == line.line_id) {
                            curLineData = line
                        }
                    }
                }
                if (curLineData == null) {
                    curLineData = lineListData?.firstOrNull()
                }
            }
            // Marks the chosen line so that the line dialog, which receives the same list and
            // line, can show it as selected.
            curLineData?.checked = true
            binding.tvLine.text = curLineData?.name
            if (is_firstIn) {
                is_firstIn = false
                openAllSpeed()
            }
            binding.loadingTip.dismiss()
        }

        // Any error only hides the loading view; the screen keeps whatever data it already shows.
        gameDetailVM.errorLiveData.observe(this) {
            binding.loadingTip.dismiss()
        }

        // Only the one result text compared here posts a HeartEvent and refreshes the user info.
        // Every other result is ignored.
        gameDetailVM.gameStartReport.observe(this) {
            when (it) {
                "成功" -> {
                    EventBus.getDefault().post(HeartEvent())
                    gameDetailVM.getUserInfo()
                }
            }
        }
    }

    private fun downAcl(url: String) {
        // downFile stays true while a download is pending. openAllSpeed only records downtoSpeed
        // then, and the failure or the finished file clears the gate and replays that deferred
        // start once.
        downFile = true
        // Modes other than 1 and 7 download a JSON file saved as app.json and read isBlack and
        // route from it. Modes 1 and 7 fetch an ACL named after the MD5 of its URL, which
        // startFnSpeed and startSBSpeed look up by the same name.
        if (CacheUtil.person_mode != 1 && CacheUtil.person_mode != 7) {
            OkhttpUtil.okHttpDownloadFile(
                url,
                object :
                    CallBackUtil.CallBackFile(DownloadUtil.aclPath, "app.json") {
                    override fun onFailure(call: Call?, e: java.lang.Exception?) {
                        downFile = false
                        if (downtoSpeed) {
                            openAllSpeed()
                            downtoSpeed = false
                        }
                    }

                    override fun onResponse(response: File?) {
                        if (response != null && response.exists()) {
                            val asset = FileUtils.parseAssertData(response)
                            // A missing or unparsable asset leaves a default BlackBean, whose
                            // fields then set isBlack and route.
                            var blackBean = BlackBean()
                            if (asset != null) {
                                blackBean = Gson().fromJson(asset, BlackBean::class.java)
                            }
                            isBlack = 1 == blackBean.isBlack
                            // Appends to route rather than replacing it, so two successful
                            // downloads in one visit give both lists joined.
                            blackBean.route.forEach { route ->
                                this@GameDetailFragment.route += route.ip + " "
                            }
                        }
                        downFile = false
                        if (downtoSpeed) {
                            openAllSpeed()
                            downtoSpeed = false
                        }
                    }

                }
            )
        } else {
            // If a file with this MD5 name already exists in the app data directory, no download
            // is made and any deferred start is replayed at once.
            val localName = EncryptUtil.md5(url) + ".acl"
            if (File(mActivity.applicationInfo.dataDir, localName).exists()) {
                downFile = false
                if (downtoSpeed) {
                    openAllSpeed()
                    downtoSpeed = false
                }
                return
            }
            OkhttpUtil.okHttpDownloadFile(
                url,
                object :
                    CallBackUtil.CallBackFile(DownloadUtil.aclPath, EncryptUtil.md5(url) + ".acl") {
                    override fun onFailure(call: Call?, e: java.lang.Exception?) {
                        downFile = false
                        if (downtoSpeed) {
                            openAllSpeed()
                            downtoSpeed = false
                        }
                    }

                    override fun onResponse(response: File?) {
                        downFile = false
                        if (downtoSpeed) {
                            openAllSpeed()
                            downtoSpeed = false
                        }
                    }

                }
            )
        }

    }

    /**
     * Stops at an empty ping result: both buttons of the prompt go back. Otherwise it starts the
     * detail request and, in the overseas case, the default_in ACL download.
     */
    override fun loadData() {
        pingInfo = mmkv.decodeString("pingInfo", "")
        if (TextUtils.isEmpty(pingInfo)) {
            PopupDialog.create(
                mContext,
                "提示",
                getString(R.string.wait_ping),
                false,
                "好的",
                { nav().navigateUp() },
                "取消",
                { nav().navigateUp() },
            ).show()
            return
        }
        // A null appConfig counts as not overseas.
        isOverSeaIP = CacheUtil.appConfig != null && CacheUtil.appConfig!!.ip_is_overseas == "1"
        game_zone_id?.let {
            binding.loadingTip.loading()
            gameDetailVM.getGameDetail(it)
        }
        // Both server names compared here, on an overseas IP, also fetch default_in.acl.
        // startFnSpeed then passes that name as the ACL.
        if ((server_name == "国服" || server_name == "客户端") && isOverSeaIP) {
            downHWACL()
        }

    }

    /**
     * The host is taken from the saibo.host system property when it is set. The time query
     * parameter makes each URL distinct. Both callbacks are empty, so the only effect is the saved
     * file.
     */
    fun downHWACL() {
        val url =
            "${System.getProperty("saibo.host") ?: "https://oss.accel.example"}/speedup/android_default_acl/default_in.acl?time=${System.currentTimeMillis()}"
        OkhttpUtil.okHttpDownloadFile(
            url,
            object : CallBackUtil.CallBackFile(DownloadUtil.aclPath, "default_in.acl") {
                override fun onFailure(call: Call?, e: java.lang.Exception?) {}

                override fun onResponse(response: File?) {}
            })

    }

    override fun onClick() {
        super.onClick()
        binding.btnSpeedStart.clickNoRepeat {
            // Pressing start while a session runs asks for a restart. isReopen makes the stop
            // event call openAllSpeed once the tunnel is down, so a newly chosen line takes
            // effect.
            if (isSpeeding) {
                isReopen = true
                closeAllSpeed()
            } else openAllSpeed()
        }
        binding.btnSpeedStop.clickNoRepeat {
            autoback = true
            closeAllSpeed()
        }

        // With no register_url, the first package in the process list that has a launch intent is
        // started. With one, the web page opens using the arguments from getBundle.
        binding.imgOpenCover.clickNoRepeat {
            if (TextUtils.isEmpty(register_url)) {
                for (packageName in (process + process_prefix_game).split("|")) {
                    val intent = CacheUtil.mainActivity!!.packageManager.getLaunchIntentForPackage(packageName)
                    intent?.let {
                        startActivity(it)
                        return@clickNoRepeat
                    }
                }
                Toast.makeText(mContext, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show()

            } else {
                safeNavigate(R.id.action_gamedetail_fragment_to_web_fragment, getBundle())
            }
        }

        binding.ivBack.clickNoRepeat {
            checkBackSpeeding()
        }

        // The dialog gets this fragment through GameDetailLineListener, which is how a line chosen
        // in the dialog comes back.
        binding.llShowline.clickNoRepeat {
            if (lineListData == null || lineListData?.size == 0) getString(R.string.text_noline).toast()
            else {
                normalGameLineDialog = NormalGameLineDialog(
                    mContext, lineListData,
                    curLineData, GameDetailLineListener(this@GameDetailFragment)
                ).apply {
                    dismissAnim(SlideBottomExit())
                    window?.setGravity(Gravity.BOTTOM)
                }
                normalGameLineDialog!!.show()
            }

        }
    }

    /**
     * During a session or a pending start, a confirmation dialog stands between the user and
     * navigating up.
     */
    fun checkBackSpeeding() {
        if (isSpeeding || goSpeeding) {
            DialogUtils.show(mActivity, getString(R.string.text_inf5)) {
                nav().navigateUp()
            }
        } else nav().navigateUp()
    }

    /**
     * The gates run in this order: a pending download defers the start through downtoSpeed; a
     * missing line or an empty process list shows a toast and does nothing. Only after these
     * checks does goSpeeding turn on and the engine for the current mode start.
     */
    fun openAllSpeed() {
        if (downFile) {
            downtoSpeed = true
            return
        }
        if (curLineData == null) {
            getString(R.string.text_noline).toast()
            return
        }
        val data = gameDetailVM.gameDetailLiveData.value
        if (data?.process.isNullOrEmpty()) {
            getString(R.string.text_gameconfig_error).toast()
            return
        }

        goSpeeding = true
        // Mode 7 runs the BoxService profile, mode 1 the SS_SDK tunnel, and every other mode
        // OpenVPN after VPN consent.
        if (CacheUtil.person_mode == 7) startSBSpeed(data!!)
        else if (CacheUtil.person_mode == 1) startFnSpeed(data)
        else prepareVpn()

        // The chosen line is saved under game_zone_id right away, before any engine reports back.
        // The line-list observer reads it on the next visit.
        CacheUtil.mmkv.encode(game_zone_id, curLineData?.line_id)
    }

    /**
     * Builds the '|'-separated package list and the ACL name, then passes them with the current
     * line to SS_SDK. The package list starts from the server process list and the prefix matches.
     */
    fun startFnSpeed(gameDetailBean: GameDetailBean?) {
        gameDetailBean!!
        //系统默认浏览器
        var defaultBrower = ""
        if (gameDetailBean.is_web_login == "1") {
            defaultBrower = PackageInfoUtil.getDefaultBrowserPackageName(mContext)
        }

        //ACL名称
        var aclName = ""
        if (!TextUtils.isEmpty(gameDetailBean.acl_url)) {
            aclName = EncryptUtil.md5(gameDetailBean.acl_url)
        }

        var process = gameDetailBean.process
        if (!TextUtils.isEmpty(process_prefix_game)) {
            process += process_prefix_game
        }

        // A register_url replaces the whole package list with this app's own package name.
        if (!TextUtils.isEmpty(gameDetailBean.register_url)) {
            process = "com.lanleza.saibo"
        }

        // Adds the default browser only when web login is on. For example, "a.b" with browser
        // "c.d" becomes "a.b|c.d".
        if (!TextUtils.isEmpty(defaultBrower)) {
            if (!process.endsWith("\\|")) process += "|"
            process += defaultBrower
        }

        //小米平台需要设置的包名
        if (RomUtils.isXiaomi()) {
            process += "|com.miui.securitycenter"
        }

        //国服名称
        if (gameDetailBean.server_name == "国服" || gameDetailBean.server_name == "客户端") {
            if (isOverSeaIP) {
                aclName = "default_in"
            }
        }

        // The "origin" argument and the flags from support_google, is_web_login and limit_speed go
        // to SS_SDK unchanged. curLineData's port is required here.
        SS_SDK.getInstance().setProfile(curLineData?.entrance_ip,curLineData?.port!!,curLineData?.username,"origin",process,gameDetailBean.support_google == "1",aclName,gameDetailBean.is_web_login == "1",gameDetailBean.limit_speed)
        SS_SDK.getInstance().openVpn(CacheUtil.mainActivity?.vpnSocket)

    }

    /**
     * Builds the BoxService config and the per-app list. ACL text is cleaned into plain IP and
     * domain lists, written into config.json by createProfile, and the package set goes into
     * Settings before startService.
     */
    private fun startSBSpeed(gameDetailBean: GameDetailBean) {
        val acl: String
        var mDomainString: String
        if (!TextUtils.isEmpty(gameDetailBean.acl_url)) {
            acl = if (TextUtils.isEmpty(gameDetailBean.acl_url)) ""
            else EncryptUtil.md5(gameDetailBean.acl_url)
            mDomainString = FileUtils.readACLSDFile("${DownloadUtil.aclPath}/${acl}.acl")
        } else {
            acl = "default_outs"
            mDomainString = ""
        }
        // The bundled default_in.acl takes precedence for the overseas case. When the server sent
        // no ACL, the bundled default_outs.acl is used instead.
        if ((gameDetailBean.server_name == "国服" || gameDetailBean.server_name == "客户端") && isOverSeaIP) {
            mDomainString = KotlinUtils.readTextFromAssets(mContext, "default_in.acl")
        } else if (acl == "default_outs") {
            mDomainString = KotlinUtils.readTextFromAssets(mContext, "default_outs.acl")
        }

        // Strips the regex syntax from ACL lines. For example, (^|\.)example\.com$ loses the
        // prefix group, then the backslashes, then the dollar sign, and becomes example.com.
        mDomainString = mDomainString
            .replace("(^|\\.)", "")
            .replace("\\", "")
            .replace("\$", "")

        val domainList = ArrayList<String>()
        val ipList = ArrayList<String>()
        val lines = mDomainString.split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        for (line in lines) {
            val trimmedLine = line.trim { it <= ' ' }
            if (trimmedLine.isEmpty() || trimmedLine.startsWith("#")) continue
            if (trimmedLine.matches("\\d{1,3}(\\.\\d{1,3}){3}(\\/\\d{1,2})?".toRegex()))
                ipList.add(trimmedLine)
            else if (trimmedLine.matches("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$".toRegex()))
                domainList.add(trimmedLine)
        }

        // Items are joined with a quote-comma-quote separator. For example, a and b give a","b.
        val domainString = domainList.joinToString("\",\"")
        val ipString = ipList.joinToString("\",\"")
        val curLineInfo = curLineData!!
        createProfile(
            curLineInfo.entrance_ip,
            curLineInfo.port,
            curLineInfo.username,
            domainString,
            ipString
        )
        var defaultBrower = ""
        if (gameDetailBean.is_web_login == "1") {
            defaultBrower = PackageInfoUtil.getDefaultBrowserPackageName(mContext)
        }
        // The '|' is added even when no browser was found, so the text can end in '|'. The split
        // below drops that empty last part.
        var process = gameDetailBean.process + process_prefix_game + "|" + defaultBrower

        if (!TextUtils.isEmpty(gameDetailBean.register_url)) {
            process = "com.lanleza.saibo"
        }

        // Splits the process text into a set of packages. "a|b|" gives {a, b}. "a|" splits to a
        // single name, so it takes the else branch, where the '|' is stripped to give {a}.
        val packageSet = HashSet<String>()
        val processNames =
            if (process.contains("|")) process.split("\\|".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray() else null
        if (processNames != null && processNames.size > 1) {
            for (i in processNames.indices) {
                if (!TextUtils.isEmpty(processNames[i])) {
                    packageSet.add(processNames[i].replace("|", ""))
                }
            }
        } else {
            packageSet.add(process.replace("|", ""))
        }
        if ("1" == gameDetailBean.support_google) {
            packageSet.add("com.google.android.gms")
            packageSet.add("com.google.android.gsf")
        }
        if (RomUtils.isXiaomi()) {
            packageSet.add("com.miui.securitycenter")
        }
        // Include mode: the BoxService is set to proxy only the packages in the set.
        Settings.perAppProxyEnabled = true
        Settings.perAppProxyList = packageSet
        Settings.perAppProxyMode = Settings.PER_APP_PROXY_INCLUDE
        // On Xiaomi, one game and server name pair switches to exclude mode, with only the system
        // browser in the list.
        if (RomUtils.isXiaomi()) {
            if (gameDetailBean.name == "王者荣耀" && gameDetailBean.server_name == "国服(备用)") {
                Settings.perAppProxyMode = Settings.PER_APP_PROXY_EXCLUDE
                packageSet.clear()
                packageSet.add("com.android.browser")
                Settings.perAppProxyList = packageSet
            }
        }
        startService()
    }

    /**
     * Fills the placeholders in the bundled config.json and stores the result in
     * CacheUtil.singboxConfig, which onDestroy clears. An empty IP or domain list gets a fixed
     * fallback entry, so each placeholder always receives a value.
     */
    private fun createProfile(
        server: String,
        serverPort: Int,
        password: String,
        domainString: String,
        ipString: String
    ) {
        val ips = if (TextUtils.isEmpty(ipString)) "203.0.113.13" else ipString
        val domain = if (TextUtils.isEmpty(domainString)) "aaaa.com" else domainString

        CacheUtil.singboxConfig =
            KotlinUtils.readTextFromAssets(mContext, "config.json")
                .replace("singboxserver", server)
                .replace("singboxpassword", password)
                .replace("9999999", serverPort.toString())
                .replace("ip_bypass", ips)
                .replace("domain_bypass", domain)

    }

    /**
     * Replaces the fixed address in the stored OpenVPN config with the line's entrance IP. The
     * route text is passed only when isBlack is true, and the process list includes the prefix
     * matches.
     */
    fun startOpenVpnSpeed() {
        var openvpnConfig = CacheUtil.openvpn_config
        if (openvpnConfig.contains("203.0.113.4")) {
            openvpnConfig = openvpnConfig.replace("203.0.113.4", curLineData!!.entrance_ip)
        }
        OpenVpnApi.startVpn(
            mActivity, gameDetailVM.gameDetailLiveData.value!!.process + process_prefix_game,
            curLineData!!.entrance_ip, "${curLineData!!.port}"
            , openvpnConfig, if (isBlack) route else "",
            curLineData!!.username, curLineData!!.password, isBlack,
            gameDetailVM.gameDetailLiveData.value!!.support_google == "1"
        )
    }

    /**
     * A full turn every 2000 ms around the view's centre, repeating until a stop event clears it.
     */
    private fun initSpeedAni() {
        rotate = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.interpolator = LinearInterpolator()
        rotate.duration = 2000
        rotate.repeatCount = Animation.INFINITE
        rotate.startOffset = 10
    }

    /**
     * Starts OpenVPN at once when VPN consent was already given. Otherwise it shows the system
     * consent screen with request code 1.
     */
    private fun prepareVpn() {
        val intent = VpnService.prepare(mContext)
        if (intent != null) {
            startActivityForResult(intent, 1)
        } else {
            startOpenVpnSpeed()
        }
    }

    /**
     * Drops every line after the server reports one. openAllSpeed then refuses to start until a
     * new line list arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recCleanLineData(lineDataCleanEvent: LineDataCleanEvent) {
        lineDataCleanEvent.errorMsg.toast()
        lineListData?.clear()
        curLineData = null
        binding.tvLine.text = getString(R.string.text_no_line)
    }

    /**
     * Stores the latest location for the next getGameLineList call. Locations that arrive later do
     * not resend the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recLocationData(mlocation: Location) {
        this.mlocation = mlocation

    }

    /**
     * EventBus delivers each posted String to every String subscriber, so this handler and
     * onEventMainThread(String) both see the same texts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOpenVpnPp(str: String) {
        if (str == "start_openvpn")
            openAllSpeed()

    }

    /**
     * The state -999 carries only traffic totals for the labels. Any other state drives the
     * buttons and the session bookkeeping. setStatus and onEventMainThread(Status) hold matching
     * branches, so keep all three in step when one changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVPNData(vpnEvent: VpnEvent) {
        if (vpnEvent.state == -999) {
            binding.tvUp.text = vpnEvent.txTotal
            binding.tvDown.text = vpnEvent.rxTotal
        } else {
            when (vpnEvent.state) {
                1 -> {
                    goSpeeding = true
                    binding.btnSpeedStart.isEnabled = false
                    binding.btnSpeedStart.startLoading()
                }

                2 -> {
                    goSpeeding = false
                    binding.btnSpeedStart.visibility = View.GONE
                    binding.btnSpeedStop.visibility = View.VISIBLE
                    binding.btnSpeedStop.isEnabled = true
                    binding.imgOpenCover.visibility = View.VISIBLE
                    binding.imgSpeedStatus.startAnimation(rotate)
                    binding.btnSpeedStart.stopLoading()

                    // On confirmed start, the zone, line and start time are written to the shared
                    // CacheUtil fields, the server start is reported, and the zone is saved under
                    // the game name. game_zone_id must be set by then.
                    CacheUtil.game_zone_id = game_zone_id!!
                    lastLineData = curLineData
                    CacheUtil.lineData = lastLineData
                    CacheUtil.netflow = "0"
                    CacheUtil.speed_starttime = System.currentTimeMillis()
                    curLineData?.let {
                        gameDetailVM.reportSpeedStart(it, game_zone_id!!)
                    }
                    // Here the signature is sent only when no prefix packages matched; the other
                    // two start handlers check is_report_sign_md5 alone.
                    if (TextUtils.isEmpty(process_prefix_game) && is_report_sign_md5 == "1") {
                        val sign = PackageInfoUtil.getAppSign(context, process)
                        gameDetailVM.gameSignMd5Log(game_zone_id!!, sign!!)
                    }
                    CacheUtil.mmkv.encode(gameName, game_zone_id)
                }

                3 -> {
                    goSpeeding = false
                    binding.btnSpeedStop.isEnabled = false
                    binding.btnSpeedStop.startLoading()
                }

                4 -> {
                    goSpeeding = false
                    binding.imgOpenCover.visibility = View.GONE
                    binding.btnSpeedStart.visibility = View.VISIBLE
                    binding.btnSpeedStart.isEnabled = true
                    binding.btnSpeedStop.visibility = View.GONE
                    binding.imgSpeedStatus.clearAnimation()
                    binding.btnSpeedStop.stopLoading()
                    // A restart requested with the start button begins here, after the old tunnel
                    // is confirmed down.
                    if (isReopen) {
                        isReopen = false
                        openAllSpeed()
                    }
                    CacheUtil.lineData = null
                    CacheUtil.game_zone_id = ""
                    CacheUtil.netflow = "0"
                    CacheUtil.speed_starttime = 0L
                    // The end is reported with lastLineData, the line that was started. Nothing is
                    // sent if no start was ever confirmed.
                    lastLineData?.let {
                        gameDetailVM.reportSpeedEnd(it, game_zone_id!!)
                    }
                    if (autoback) nav().navigateUp()
                }
            }
        }

    }

    /**
     * Handles the state strings from the "connectionState" broadcast. DISCONNECTED also resets
     * OpenVPNService's stored status first, so isSpeeding no longer reads CONNECTED.
     */
    fun setStatus(connectionState: String?) {
        if (connectionState != null) when (connectionState) {
            "DISCONNECTED" -> {
                OpenVPNService.setDefaultStatus()
                goSpeeding = false
                binding.imgOpenCover.visibility = View.GONE
                binding.btnSpeedStart.visibility = View.VISIBLE
                binding.btnSpeedStart.isEnabled = true
                binding.btnSpeedStop.visibility = View.GONE
                binding.imgSpeedStatus.clearAnimation()
                binding.btnSpeedStop.stopLoading()
                if (isReopen) {
                    isReopen = false
                    openAllSpeed()
                }
                CacheUtil.lineData = null
                CacheUtil.game_zone_id = ""
                CacheUtil.netflow = "0"
                CacheUtil.speed_starttime = 0L
                lastLineData?.let {
                    gameDetailVM.reportSpeedEnd(it, game_zone_id!!)
                }

                if (autoback) nav().navigateUp()
            }

            "CONNECTED" -> {
                goSpeeding = false
                binding.btnSpeedStart.visibility = View.GONE
                binding.btnSpeedStop.visibility = View.VISIBLE
                binding.btnSpeedStop.isEnabled = true
                binding.imgOpenCover.visibility = View.VISIBLE
                binding.imgSpeedStatus.startAnimation(rotate)
                binding.btnSpeedStart.stopLoading()

                CacheUtil.game_zone_id = game_zone_id!!
                lastLineData = curLineData
                CacheUtil.lineData = lastLineData
                CacheUtil.netflow = "0"
                CacheUtil.speed_starttime = System.currentTimeMillis()
                curLineData?.let {
                    gameDetailVM.reportSpeedStart(it, game_zone_id!!)
                }
                if (is_report_sign_md5 == "1") {
                    val sign = PackageInfoUtil.getAppSign(context, process)
                    gameDetailVM.gameSignMd5Log(game_zone_id!!, sign!!)
                }
                CacheUtil.mmkv.encode(gameName, game_zone_id)
            }

            "WAIT" -> {
                goSpeeding = true
                binding.btnSpeedStart.isEnabled = false
                binding.btnSpeedStart.startLoading()

            }

        }

    }

    /**
     * Passes the consent intent through unchanged and reads true only for RESULT_OK. Cancelling
     * the consent screen gives false.
     */
    private class PrepareService : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent) = input

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    /**
     * On the STOPSSR_RESB text, it records that the prompt was shown. If the user accepts, it
     * stores the switch flag, so the next detail load uses mode 7, and stops the tunnel with
     * autoback set. Cancel does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(str: String) {
        //指定数据和Subscribe注解原型一致
        if (str == "STOPSSR_RESB") {
            mmkv.encode("STOPSSR_RESB_SHOW", true)
            PopupDialog.create(
                mContext, getString(R.string.tips),
                getString(R.string.speedtoswitch), false,
                getString(R.string.ok), {
                    mmkv.encode("STOPSSR_RESB", true)
                    autoback = true
                    closeAllSpeed()
                },
                getString(R.string.cancel), {
                },
            ).show()
        }
    }

    /**
     * Handles the BoxService Status events and mirrors each into serviceStatus, which isSpeeding
     * reads in mode 7. A null status or any other value only updates serviceStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: Status?) {
        serviceStatus.postValue(status)

        when (status) {
            Status.Stopped -> {
                goSpeeding = false
                binding.imgOpenCover.visibility = View.GONE
                binding.btnSpeedStart.visibility = View.VISIBLE
                binding.btnSpeedStart.isEnabled = true
                binding.btnSpeedStop.visibility = View.GONE
                binding.imgSpeedStatus.clearAnimation()
                binding.btnSpeedStop.stopLoading()
                if (isReopen) {
                    isReopen = false
                    openAllSpeed()
                }
                CacheUtil.lineData = null
                CacheUtil.game_zone_id = ""
                CacheUtil.netflow = "0"
                CacheUtil.speed_starttime = 0L
                lastLineData?.let {
                    gameDetailVM.reportSpeedEnd(it, game_zone_id!!)
                }
                if (autoback) nav().navigateUp()
            }

            Status.Starting -> {
                goSpeeding = true
                binding.btnSpeedStart.isEnabled = false
                binding.btnSpeedStart.startLoading()
            }

            Status.Started -> {
                // The command client is connected only after Started, so the memory and traffic
                // updates in StatusClient begin once the service is up.
                statusClient!!.connect()
                goSpeeding = false
                binding.btnSpeedStart.visibility = View.GONE
                binding.btnSpeedStop.visibility = View.VISIBLE
                binding.btnSpeedStop.isEnabled = true
                binding.imgOpenCover.visibility = View.VISIBLE
                binding.imgSpeedStatus.startAnimation(rotate)
                binding.btnSpeedStart.stopLoading()

                CacheUtil.game_zone_id = game_zone_id!!
                lastLineData = curLineData
                CacheUtil.lineData = lastLineData
                CacheUtil.netflow = "0"
                CacheUtil.speed_starttime = System.currentTimeMillis()
                curLineData?.let {
                    gameDetailVM.reportSpeedStart(it, game_zone_id!!)
                }
                if (is_report_sign_md5 == "1") {
                    val sign = PackageInfoUtil.getAppSign(context, process)
                    gameDetailVM.gameSignMd5Log(game_zone_id!!, sign!!)
                }
                CacheUtil.mmkv.encode(gameName, game_zone_id)
            }

            Status.Stopping -> {
                goSpeeding = false
                binding.btnSpeedStop.isEnabled = false
                binding.btnSpeedStop.startLoading()
            }

            else -> {

            }
        }
    }

    /**
     * Safe to call before initViewModel only through the null check on connection.
     */
    fun reconnect() {
        connection?.reconnect()
    }

    /**
     * Asks for fine location unless skipRequestFineLocation is set; when a rationale would be
     * shown, it goes on without asking. On the IO dispatcher it rebuilds the service mode, forces
     * VPN mode and either waits for consent or starts the foreground service on the main thread.
     */
    fun startService(skipRequestFineLocation: Boolean = false) {
        if (!skipRequestFineLocation && ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    CacheUtil.mainActivity!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                fineLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // When the service mode changed, the existing connection is rebuilt before the new
            // start.
            if (Settings.rebuildServiceMode()) {
                reconnect()
            }
            Settings.serviceMode = Settings.SERVICE_MODE_VPN
            if (Settings.serviceMode == Settings.SERVICE_MODE_VPN) {
                // prepare returning true means the consent screen is open; this launch ends, and
                // prepareLauncher calls startService again after the answer.
                if (prepare()) {
                    return@launch
                }
            }
            val intent = Intent(App.appContext, Settings.serviceClass())
            withContext(Dispatchers.Main) {
                ContextCompat.startForegroundService(App.appContext, intent)
            }
        }
    }

    /**
     * Returns true only when a consent intent was launched. It returns false when consent already
     * exists, and also after an exception, once the permission alert is shown.
     */
    private suspend fun prepare() = withContext(Dispatchers.Main) {
        try {
            VpnService.prepare(CacheUtil.mainActivity)?.let {
                prepareLauncher.launch(it)
                return@withContext true
            }
        } catch (e: Exception) {
            onServiceAlert(Alert.RequestVPNPermission, e.message)
            return@withContext false
        }
        false
    }


    /**
     * Uses postValue because this callback may arrive off the main thread.
     */
    override fun onServiceStatusChanged(status: Status) {
        serviceStatus.postValue(status)
    }

    /**
     * Picks a title and text for each alert type; a type not listed gets empty text. The dialog's
     * single button navigates up, so every alert leaves this screen.
     */
    override fun onServiceAlert(type: Alert, message: String?) {
        var title = getString(R.string.text_tip)
        var content = message
        when (type) {
            Alert.EmptyConfiguration -> {
                content = "配置错误，请重启加速器加速！"
            }

            Alert.StartCommandServer -> {
                title = getString(R.string.service_error_title_start_command_server)
                content = message!!
            }

            Alert.CreateService -> {
                title = getString(R.string.service_error_title_create_service)
                content = message!!
            }

            Alert.StartService -> {
                title = getString(R.string.service_error_title_start_service)
                content = message!!
            }

            Alert.RequestVPNPermission -> {
                content = getString(R.string.service_error_missing_permission)
            }

            Alert.RequestNotificationPermission -> {
                content = getString(R.string.service_error_missing_notification_permission)
            }

            else -> {
                content = ""
            }
        }
        PopupDialog.create(
            mContext,
            title,
            content,
            getString(R.string.ok), {
                nav().navigateUp()
            }
        ).show()
    }

    /**
     * Arguments for the web page, read under the keys loadUrl and title.
     */
    fun getBundle() = Bundle().apply {
        putString("loadUrl", register_url)
        putString("title", gameName)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gamespeed_detail
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving while speeding ends the session on the server here, as the stop button does:
        // the engine's stop event can come after this screen has stopped taking events. Only
        // leaving the screen stops: the web page opened over it keeps the tunnel up.
        if (isSpeeding) lastLineData?.let { gameDetailVM.reportSpeedEnd(it, game_zone_id!!) }
        lastLineData = null
        // Stops whichever engine matches the current mode before person_mode is reset to 0. After
        // the reset, closeAllSpeed and isSpeeding would pick the OpenVPN branch.
        closeAllSpeed()
        CacheUtil.person_mode = 0
        CacheUtil.singboxConfig = ""
        CacheUtil.lineData = null
        CacheUtil.game_zone_id = ""
        CacheUtil.netflow = "0"
        CacheUtil.speed_starttime = 0L
        // Unregisters everything that initViewModel and lazyInit registered, so no further events
        // reach the destroyed views.
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver)
        statusClient!!.disconnect()
        serviceStatus.removeObservers(this)
        connection?.disconnect()
        ProfileManager.unregisterCallback(updateProfiles)
    }

    /**
     * 更新连接状态的流量信息
     */
    fun updateConnectionStatus(byteIn: String?, byteOut: String?) {
        // 处理上传流量信息
        if (byteOut!!.isNotEmpty()) {
            // Shows only the text before the first '-'. For example, "12KB-34KB" shows "12KB".
            val parts =
                byteOut.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            binding.tvUp.text = parts[0] ?: "0KB"
        } else {
            binding.tvUp.text = "0KB"
        }

        // 处理下载流量信息
        var download = "0kb"
        if (byteIn!!.isNotEmpty()) {
            val parts =
                byteIn.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            binding.tvDown.text = parts[0] ?: "0KB"
            // The arrow is stripped before TrafficUtil formats the value into CacheUtil.netflow.
            // Empty input passes the text "0kb".
            download = parts[0]?.replace("↓", "") ?: "0kb"
        } else {
            binding.tvDown.text = "0KB"
        }
        CacheUtil.netflow = TrafficUtil.getTrafficFormat(download)
    }

    /**
     * Opens this app's notification settings using the package and uid extras. If that throws, it
     * retries with a package URI. Both use request code 222.
     */
    private fun startNotificationSetting() {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", mContext.packageName)
            intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.packageName)
            intent.putExtra("app_uid", mContext.applicationInfo.uid)
            startActivityForResult(intent, 222)
        } catch (e: Exception) {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.data = Uri.fromParts("package", mContext.packageName, null)
            startActivityForResult(intent, 222)
        }
    }

    /**
     * Receives BoxService status messages from statusClient and applies them on the main thread.
     * It returns at once when there is no binding.
     */
    inner class StatusClient : CommandClient.Handler {
        override fun onConnected() {}
        override fun onDisconnected() {}
        override fun updateStatus(status: StatusMessage) {
            val binding = binding ?: return
            lifecycleScope.launch(Dispatchers.Main) {
                val context = binding.root.context
                // 更新内存使用情况
                status.memory.let { memoryUsage ->
                    if (memoryUsage != 0L) {
                        val memoryStr = context.getString(
                            R.string.memory,
                            Formatter.formatFileSize(context, memoryUsage)
                        )
                        binding.tvMemory.visibility = View.VISIBLE
                        binding.tvMemory.text = memoryStr
                    } else {
                        binding.tvMemory.visibility = View.INVISIBLE
                    }
                }

                // 更新流量统计
                status.traffic?.let { traffic ->
                    binding.tvDown.text = context.getString(
                        R.string.speed,
                        Formatter.formatFileSize(context, traffic.downSpeed)
                    )
                    binding.tvUp.text = context.getString(
                        R.string.speed,
                        Formatter.formatFileSize(context, traffic.upSpeed)
                    )


                    // Shown in whole kilobytes by integer division. For example, 5000 bytes shows
                    // 4KB; a value of 0 hides the label.
                    if (traffic.onlineBack != 0L) {
                        val onlineStr = "上次在线数据"
                        val backStr = "回传${ traffic.onlineBack / 1024}KB"
                        binding.tvOnlineBack.text = "$onlineStr $backStr"
                        binding.tvOnlineBack.visibility = View.VISIBLE
                    } else {
                        binding.tvOnlineBack.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    companion object {


        /**
         * Shared by every instance. initViewModel replaces it, and isSpeeding reads it in mode 7.
         */
        var serviceStatus = MutableLiveData(Status.Stopped)

        /**
         * Answers by the current person_mode. Mode 7 needs Status.Started; mode 1 accepts SS_SDK
         * states 1 or 2; any other mode needs OpenVPN's CONNECTED.
         */
        @get:JvmName("getIsSpeeding")
        val isSpeeding: Boolean
            get() {
                if (CacheUtil.person_mode == 7) {
                    return serviceStatus.value == Status.Started
                } else if (CacheUtil.person_mode == 1) return SS_SDK.getInstance().getVPNstate() == 2 || SS_SDK.getInstance().getVPNstate() == 1
                else {
                    return OpenVPNService.getStatus() == "CONNECTED"
                }
            }

        /**
         * Stops the engine that matches the current person_mode. It reads that mode at call time,
         * so it must run before the mode is changed.
         */
        fun closeAllSpeed() {
            if (CacheUtil.person_mode == 7) BoxService.stop()
            else if (CacheUtil.person_mode == 1) {
                SS_SDK.getInstance().closeVpn(CacheUtil.mainActivity?.vpnSocket)
            } else stopVpn()
        }

        /**
         * Returns true when nothing is running or the stop call returned normally. It returns
         * false only when OpenVPNThread.stop threw; the exception is logged.
         */
        fun stopVpn(): Boolean {
            if (!isSpeeding) return true
            try {
                OpenVPNThread.stop()
                return true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                CatchExceptionHandler.getInstance().handleCatchException(e)
            }
            return false
        }
    }

}
