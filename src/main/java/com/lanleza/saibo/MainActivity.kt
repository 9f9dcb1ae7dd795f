/*
 * Hosts the main screen and acts as a hub between MainVM, the VPN SDK, the downloader and the
 * package installer. It asks MainVM for update, ad, token, auth and log-upload results and turns
 * them into dialogs or EventBus posts. It forwards VPN state and traffic from the SS_SDK callback
 * as VpnEvent, and its CallBack turns download progress into DownloadInfo posts. installAllApk
 * saves an install's details in fields, checks the install right, then starts either the system
 * installer or an xapk installer. Outcomes come back as String events in onInstallEvent, which
 * re-checks installed packages, posts PackageChangeEvent and deletes the file, using the
 * isInstall, checkInstallGame, installSuccess500 and checkCount flags to keep the steps in order.
 */
package com.lanleza.saibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import cn.fly.verify.FlyVerify
import cn.fly.verify.PreVerifyCallback
import cn.fly.verify.common.exception.VerifyException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.lanleza.saibo.applib.base.BaseLoadingActivity
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.bean.AdBeans
import com.lanleza.saibo.bean.AuthBean
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager
import com.lanleza.saibo.downapp.DownloaderCallBack
import com.lanleza.saibo.event.PackageChangeEvent
import com.lanleza.saibo.event.VpnEvent
import com.lanleza.saibo.install.RomUtils
import com.lanleza.saibo.install.createXapkInstaller
import com.lanleza.saibo.install.getFileNameNoExtension
import com.lanleza.saibo.permission.PermissionDescription
import com.lanleza.saibo.permission.PermissionInterceptor
import com.lanleza.saibo.room.MyPackageInfo
import com.lanleza.saibo.service.HeartBeatService
import com.lanleza.saibo.ui.MainFragment
import com.lanleza.saibo.ui.login.CountryCodeBean
import com.lanleza.saibo.ui.login.LoginActivity
import com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment
import com.lanleza.saibo.ui.main.normalgame.GameDetailFragment
import com.lanleza.saibo.update.UpdateVersion
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.utils.DevicesUtil
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.utils.FileUtils
import com.lanleza.saibo.utils.PackageInfoUtil
import com.lanleza.saibo.utils.TrafficUtil
import com.lanleza.saibo.utils.languagelib.MultiLanguageUtil
import com.lanleza.saibo.view.ActiveDialog
import com.lanleza.saibo.view.CustomProgressDialog
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.SacleEnter
import com.lanleza.saibo.view.SacleLeave
import com.sdk.saibo.utils.SS_SDK
import com.sdk.saibo.utils.VpnCallback
import com.sdk.saibo.utils.VpnSocket
import com.umeng.message.PushAgent
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements VpnCallback so that SS_SDK, once onCreate sets this activity as its state callback,
 * reports VPN state and traffic here. It registers with EventBus in initViewModel and unregisters
 * in onDestroy, so subscriber methods only fire between those calls.
 */
class MainActivity : BaseLoadingActivity(), VpnCallback {

    /**
     * Set to a CallBack in onCreate. downloadApp and downSaiBoApp both pass it to the
     * DownloadManager, so calling either before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var downLoadCallBack: DownloaderCallBack
    /**
     * Obtained in onCreate. onActivityResult calls serviceLoad on it when CacheUtil.person_mode is
     * 1.
     */
    var vpnSocket: VpnSocket? = null
    private var mainVM: MainVM? = null
    /**
     * Kept so the update observer can tell whether its dialog is already showing and skip building
     * a second one.
     */
    var updateVersion: UpdateVersion? = null
    /**
     * The one progress dialog that showDialog and dismissDialog share; null when none is held.
     */
    private var mProgressDialog: CustomProgressDialog? = null

    /**
     * Wraps the base context with MultiLanguageUtil before anything else runs, so that resources
     * and strings resolve in the chosen language from the start.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base))
        MultiLanguageUtil.getInstance().setConfiguration(base)
    }

    /**
     * Registers this activity with EventBus and gets MainVM. The update check always runs, while
     * token extension and the pop-up ad request run only when a user token is cached.
     */
    override fun initViewModel() {
        EventBus.getDefault().register(this)
        mainVM = getActivityViewModel(MainVM::class.java)
        mainVM?.getSaiBoUpdate()

        if (!TextUtils.isEmpty(CacheUtil.getUserToken())) {
            mainVM?.extendToken()
            mainVM?.getPopAd()
        }

    }

    /**
     * Asks for the installed-apps permission each time the activity comes to the front. On a full
     * grant, the callback posts getAppPermission.
     */
    override fun onResume() {
        super.onResume()

        checkAppPermission()
    }

    /**
     * Shows the progress dialog and asks App to run its local network configuration again with
     * true; this method does not dismiss the dialog itself.
     */
    fun getPingInfo() {
        showDialog(getString(R.string.text_netpinginfo))
        val app = application as App
        app.initLocalNetConfig(true);
    }

    /**
     * Each observer below turns a MainVM result into a dialog, a toast or an EventBus post. Every
     * observer is bound to this activity's lifecycle.
     */
    override fun observe() {
        super.observe()
        // Shows an update dialog only when the server's version code is higher than the installed
        // one.
        mainVM?.checkVersionBean?.observe(this, Observer {

            // Without a version code there is nothing to compare, so no dialog is shown.
            if (it.version_code == null) return@Observer

            // Keeps a second update dialog from opening on top of one that is still shown.
            if (updateVersion?.updateDialog?.isShowing == true) return@Observer

            // toInt throws NumberFormatException if version_code is not a plain decimal integer.
            val versionCode = it.version_code.toInt()

            // A type of "0" maps to update type 1, and any other value, including null, maps to 2.
            val updateType = if (it.type == "0") {
                1
            } else {
                2
            }

            if (versionCode > DevicesUtil.getVersionCode(this)) {
                // HTML paragraphs become lines. For example, "<p>a</p><p>b</p>" becomes "a\nb\n",
                // and dropLast on the next line removes the final newline, giving "a\nb".
                val updateInfo =
                    it.content.replace("<p>", "").replace("</p>", "\n")

                val updateContent = updateInfo.dropLast(1)

                updateVersion = UpdateVersion(
                    this,
                    versionCode,
                    it.version_name,
                    updateContent,
                    it.file_url,
                    updateType, true
                )

                updateVersion?.showUpdateDialog()
            }
        })

        // Shows the upload result text as a toast and closes the dialog that uploadLog opened.
        mainVM?.uploadLog?.observe(this, Observer {
            toast(it)
            dismissDialog()
        })

        // Every error closes the progress dialog. Errors tagged auth or userAuth are forwarded as
        // AuthBean with the server code and message under the same tag; errors with other tags are
        // only dismissed.
        mainVM?.errorLiveData?.observe(this, Observer {

            dismissDialog()

            if (it.urlTag == "auth") {
                EventBus.getDefault().post(AuthBean(it.errorCode, it.errorMessage, "auth"))
            }

            if (it.urlTag == "userAuth") {
                EventBus.getDefault().post(AuthBean(it.errorCode, it.errorMessage, "userAuth"))
            }

        })

        // Only the first ad of a non-empty list is shown. It appears in an ActiveDialog that also
        // gets the iv_img view from this layout, cannot be closed by touching outside, and scales
        // in and out.
        mainVM?.adList?.observe(this, Observer {

            Log.e(TAG, "observe: adList  " + it)
            if (it.size > 0) {
                val dialog = ActiveDialog(
                    this,
                    R.style.SettingDialog,
                    it.get(0),
                    findViewById<ImageView>(R.id.iv_img)
                )
                dialog.setCanceledOnTouchOutside(false)
                dialog.showAnim(SacleEnter())
                dialog.dismissAnim(SacleLeave())
                dialog.show()
            }

        })

        // Success is posted in the same AuthBean shape as an error, with code 0 and an empty
        // message, so subscribers tell the two apart by the code.
        mainVM?.authInfo?.observe(this, Observer {

            EventBus.getDefault().post(AuthBean(0,"","auth"))
        })

        // Closes the dialog shown by authUser before posting the userAuth success with code 0.
        mainVM?.userauth?.observe(this, Observer {

            dismissDialog()
            EventBus.getDefault().post(AuthBean(0,"","userAuth"))
        })

    }


    /**
     * Loads the country codes first, then publishes this activity through CacheUtil.mainActivity,
     * takes over SS_SDK state callbacks, starts HeartBeatService, reports the app start to the
     * push agent and starts number pre-verification.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCountryCodes()

        CacheUtil.mainActivity = this
        SS_SDK.getInstance().setStateCallback(this)
        vpnSocket = VpnSocket.instance(this)

        // Must be set before any download starts, since both download methods hand it to the
        // DownloadManager.
        downLoadCallBack = CallBack()

        // The Intent is kept in a field so that onDestroy can stop the same service.
        heartBeatService = Intent(this, HeartBeatService::class.java)
        startService(heartBeatService)


        val mPushAgent = PushAgent.getInstance(this)
        //统计应用启动数据
        mPushAgent.onAppStart()

        // Runs once per creation; its results are only logged.
        setMobService()

    }

    /**
     * Handles three kinds of result: the unknown-sources settings screen (ACCESS_INSTALL_PACKAGE),
     * the system installer (REQUEST_INSTALL), and any other request code, which leads to a VPN
     * start chosen by CacheUtil.person_mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACCESS_INSTALL_PACKAGE) {
            // Retried only once the right to install has been granted, else settings would open again.
            if (!TextUtils.isEmpty(installFile) && !TextUtils.isEmpty(installFileUrl) && !TextUtils.isEmpty(
                    installAppIconUrl
                ) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls())
            )
                // Reuses the fields saved by the earlier installAllApk call, so the install goes
                // on without the caller asking again.
                installAllApk(
                    installFile,
                    installFileUrl,
                    installAppIconUrl,
                    installGameName,
                    installPackageName
                )
        } else {
            // On RESULT_OK, mode 1 loads the VpnSocket service and mode 3 posts start_openvpn. On
            // any other result, only mode 1 still calls serviceLoad, and mode 3 does nothing.
            if (resultCode == Activity.RESULT_OK) {
                // The installer's result is mapped to the string events of onInstallEvent:
                // RESULT_OK becomes "500" and anything else becomes "501".
                if (requestCode == REQUEST_INSTALL) {
                    onInstallEvent("500")
                } else {
                    if (CacheUtil.person_mode == 1) {
                        vpnSocket?.serviceLoad()
                    } else if (CacheUtil.person_mode == 3) {
                        EventBus.getDefault().post("start_openvpn")
                    }
                }
            } else {
                if (requestCode == REQUEST_INSTALL) {
                    onInstallEvent("501")
                } else {
                    if (CacheUtil.person_mode == 1) {
                        vpnSocket?.serviceLoad()
                    }
                }
            }
        }

    }

    /**
     * Opens LoginActivity on top of this one without finishing it.
     */
    fun openLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_main
    }

    /**
     * appNameMap and appInfoMap are shared by all instances. Because they are read-only maps, they
     * can only be replaced as a whole through their var.
     */
    companion object {
        var appNameMap = mapOf<String, Boolean>()
        var appInfoMap = mapOf<String, MyPackageInfo>()
        /**
         * Request code for the unknown-sources settings screen. A result with this code makes
         * onActivityResult retry the pending install.
         */
        const val ACCESS_INSTALL_PACKAGE = 112
        /**
         * Request code for the system installer. It is a var, so changing it changes which results
         * onActivityResult treats as installer results.
         */
        var REQUEST_INSTALL = 101
        val PACKAGE_INSTALLED_ACTION = "com.sbjsq.InstallPackage"  //安装包action
    }

    private fun changeTheme() {
        setTheme(R.style.AppTheme) // 注意这里，切换回真正的主题
    }


    /**
     * The primary navigation fragment of host_fragment's child manager is taken as the current
     * screen. On MainFragment, Back sends the task to the background instead of finishing. On the
     * two detail fragments, their checkBackSpeeding decides what happens. Any other screen gets
     * the default handling.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.host_fragment)
        val mainFragment = fragment?.childFragmentManager?.primaryNavigationFragment
        if (mainFragment is MainFragment) {
            moveTaskToBack(false)
        } else {
            if (mainFragment is GameDetailFragment) {
                mainFragment.checkBackSpeeding()
            } else if (mainFragment is SwitchDetailFragment) {
                mainFragment.checkBackSpeeding()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Reads assets/countrycode.json line by line into one string and parses it with Gson into the
     * list held by CacheUtil.
     */
    fun initCountryCodes() {
        // The list is reset first, so an IOException while opening or reading the asset leaves an
        // empty list rather than older data.
        CacheUtil.countryCodeList = ArrayList()
        val assets = assets
        try {
            val `is` = assets.open("countrycode.json")
            var isrReader: InputStreamReader? = null

            try {
                isrReader = InputStreamReader(`is`, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val bufReader = BufferedReader(isrReader)
            val stringBuilder = StringBuilder("")
            var line: String?

            while (true) {
                line = bufReader.readLine()
                if (line == null) break
                // readLine strips line endings, so each one is added back before the text is
                // joined.
                stringBuilder.append(line).append("\n")
            }
            val json = stringBuilder.toString()
            val gson = Gson()
            val countryCodeBeans =
                gson.fromJson<List<CountryCodeBean>>(
                    json,
                    object : TypeToken<List<CountryCodeBean>>() {

                    }.type
                )
            // The cast depends on Gson building an ArrayList when asked for a List type.
            CacheUtil.countryCodeList = countryCodeBeans as ArrayList<CountryCodeBean>

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Forwards each SS_SDK state to EventBus as a VpnEvent, so subscribers get it without holding
     * the SDK.
     */
    override fun callback(state: Int) {
        EventBus.getDefault().post(VpnEvent(state))
    }

    /**
     * Posts the raw up and down totals, then caches a formatted download total for other code to
     * read.
     */
    override fun trafficinfo(uptraffic: String?, downtraffic: String?) {

        EventBus.getDefault().post(VpnEvent(txTotal = uptraffic, rxTotal = downtraffic))

        // A null download total is stored as "0", so CacheUtil.netflow always holds a string.
        if (downtraffic != null) {
            CacheUtil.netflow = TrafficUtil.getTrafficFormat(downtraffic)
        } else {
            CacheUtil.netflow = "0"
        }
    }

    /**
     * Called on the main thread whenever an AdBeans is posted; tells MainVM to ignore that ad's
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ignoreAd(adBeans: AdBeans) {
        mainVM?.ignorePopAd(adBeans.id)
    }

    /**
     * Receives every String posted on EventBus. Besides the install codes, that includes strings
     * like start_openvpn and getAppPermission, which match no branch and are ignored. The package
     * add and remove events, the installer codes from onActivityResult and the checkInstallGame
     * retry tick all arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstallEvent(event: String) {

        // If the installer already reported "500", the package-added event that follows is skipped
        // once, so the success flow does not run twice.
        if (event == "PackageAddChange") {
            // 安装成功
            if (installSuccess500) {
                installSuccess500 = false
                return
            }

            isInstall = false
            showDialog(getString(R.string.text_updatedata))

            // A poll already running is not restarted. Otherwise checkCount is reset, so the retry
            // count starts at zero.
            if (!checkInstallGame) {
                checkCount = 0
                checkCurrentInstallGame()
            }
            // Removes the download record, the file and, for archives, the unpacked folder of the
            // install that just finished.
            deleteAPK()

        } else if (event == "PackageRemoveChange") {
            // 卸载成功
            showDialog(getString(R.string.text_updatedata))
            checkCurrentGame()
        } else if (event == "500") {

            // Direct success from the installer: the toast and the file cleanup happen here, and
            // the flag makes the next package-added event return early.
            isInstall = false
            installSuccess500 = true
            toast(getString(R.string.install_success))
            showDialog(getString(R.string.text_updatedata))
            deleteAPK()

        } else if (event == "501") {
            isInstall = false
            dismissDialog()
        } else if (event == "502") {
            isInstall = false
            dismissDialog()
            toast(getString(R.string.install_error1))
        } else if (event == "300") {
            // Clears installSuccess500 so that the next package-added event does run the package
            // check.
            showDialog(getString(R.string.wait_install))
            installSuccess500 = false
        } else if (event == "403") {
            // Unlike the other error codes, this one sets isInstall to true and leaves any dialog
            // open. installAllApk then refuses new installs until another event clears it.
            isInstall = true
            toast(getString(R.string.unsupport_mi_mz_vv))
        } else if (event == "401") {
            isInstall = false
            dismissDialog()
            toast(getString(R.string.unsupport_5))
        } else if (event == "402") {
            isInstall = false
            dismissDialog()
            toast(getString(R.string.unsupport_apk))
        } else if (event == "checkInstallGame") {
            checkCurrentInstallGame()
        }

    }

    /**
     * Calls queryFilterApp with an empty name and ignores its return, then posts
     * PackageChangeEvent("1") and closes the dialog.
     */
    private fun checkCurrentGame() {
        PackageInfoUtil.queryFilterApp(false, "")
        EventBus.getDefault().post(PackageChangeEvent("1"))
        dismissDialog()
    }

    /**
     * Looks for installPackageName among the apps that queryFilterApp returns for installGameName.
     * A match toasts success, posts PackageChangeEvent with the download URL and ends the poll.
     */
    private fun checkCurrentInstallGame() {
        checkCount++
        checkInstallGame = true

        val appInfoList = PackageInfoUtil.queryFilterApp(false, installGameName)
        for (index in appInfoList.indices) {
            if (appInfoList[index].packName == installPackageName) {
                toast(getString(R.string.install_success))
                EventBus.getDefault().post(PackageChangeEvent(installFileUrl))
                checkInstallGame = false
                dismissDialog()
                return
            }
        }

        // Only when RomUtils.isXiaomi() is true does a miss retry. checkCount goes from 1 to 5
        // across the calls, and at 5 the test 5 < 5 fails, so there are five checks in all. Any
        // final miss posts PackageChangeEvent("2").
        if (RomUtils.isXiaomi() && checkCount < 5) { //单独处理一下小米手机
            // The one-second wait runs in GlobalScope off the main thread. The tick is posted
            // through EventBus, so onInstallEvent handles it on the main thread.
            GlobalScope.launch {
                delay(1000)
                EventBus.getDefault().post("checkInstallGame")
            }
        } else {
            EventBus.getDefault().post(PackageChangeEvent("2"))
            dismissDialog()
            checkInstallGame = false
        }
    }

    /**
     * Returns false without installing when the install right is missing (the settings screen
     * opens and onActivityResult retries later) or when another install is running. Returns true
     * once an install has started.
     */
    fun installAllApk(
        downLoadFile: String,
        downLoadFileUrl: String,
        appIconUrl: String,
        gameName: String,
        gamePackageName: String
    ): Boolean {

        // These five fields are saved before any check, because both the retry in onActivityResult
        // and the later package check read them.
        installFile = downLoadFile
        installFileUrl = downLoadFileUrl
        installAppIconUrl = appIconUrl
        //修改包名，以便判断是否安装成功（授权安装后重试时也要用到）
        installGameName = gameName
        installPackageName = gamePackageName

        // From Android O this may open the settings screen and return false; the retry then comes
        // through ACCESS_INSTALL_PACKAGE.
        if (!requestInstallPermission()) {
            return false
        }

        // isInstall is set below and cleared by the result events in onInstallEvent or by the
        // null-installer paths here.
        if (isInstall) return false

        checkCount = 0

        checkInstallGame = false

        // deleteAPK reads these two fields after a successful install.
        curDownLoadFileUrl = downLoadFileUrl

        curDownLoadFile = downLoadFile

        isInstall = true

        //判断是否需要安装数据包
        if (downLoadFile.endsWith("xapk") || downLoadFile.endsWith("apks")) {

            // For xapk or apks archives, when RomUtils.isXiaomi() is true, the user must first
            // confirm a warning. The second button only opens system settings and does not start
            // the install.
            if (RomUtils.isXiaomi()) {
                PopupDialog.create(
                    this,
                    "小米用户安装提示",
                    "安装该游戏需要您关闭miui优化后重启手机，否则会导致安装失败",
                    true,
                    getString(R.string.miuiclosed),
                    View.OnClickListener {
                        showDialog(getString(R.string.ready_install))
                        // The xapk installer is built one second after the dialog appears. A null
                        // installer is shown as a permission error and clears isInstall so a later
                        // attempt can run.
                        App.appHandler.postDelayed({
                            val xapkInstaller =
                                createXapkInstaller(downLoadFile, appIconUrl, this)
                            if (xapkInstaller == null) {
                                toast(getString(R.string.install_error_permission))
                                isInstall = false
                                dismissDialog()
                            } else {
                                xapkInstaller.installXapk(this)
                            }
                        }, 1000)
                    },
                    getString(R.string.gotoclose),
                    View.OnClickListener {
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                ).show()
            } else {
                showDialog(getString(R.string.ready_install))
                App.appHandler.postDelayed({
                    val xapkInstaller = createXapkInstaller(downLoadFile, appIconUrl, this)
                    if (xapkInstaller == null) {
                        toast(getString(R.string.install_error_permission))
                        isInstall = false
                        dismissDialog()
                    } else {
                        xapkInstaller.installXapk(this)
                    }
                }, 1000)
            }
        } else {
            // Plain APKs go to the system installer, whose result returns through onActivityResult
            // under REQUEST_INSTALL.
            installApk(downLoadFile)
        }
        return true
    }

    /**
     * Opens the system package installer for one APK file and waits for its result.
     */
    private fun installApk(
        downLoadFile: String
    ) {
        val file = File(downLoadFile)
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                this,
                this.packageName + ".utilcode.provider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
        // RETURN_RESULT asks the installer to report its outcome, which onActivityResult turns
        // into "500" or "501".
        intent.putExtra("android.intent.extra.RETURN_RESULT", true)
        intent.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME", this.packageName)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivityForResult(intent, REQUEST_INSTALL)
    }

    /**
     * Removes the finished-download record by URL, then the file of the last install, and clears
     * curDownLoadFile at the end.
     */
    private fun deleteAPK() {

        downloadManager.removeDownFinishInfo(curDownLoadFileUrl)

        if (curDownLoadFile.endsWith("xapk") || curDownLoadFile.endsWith("apks")) {
            val file = File(curDownLoadFile)
            // For archives, the folder next to the file with the same name minus its extension is
            // removed as well; for example, /d/game.xapk gives /d/game.
            val paresPath = file.parent + File.separator + getFileNameNoExtension(file)
            val paresFile = File(paresPath)
            if (paresFile.exists()) {
                FileUtils.removeFile(paresPath)
            }
            if (file.exists()) {
                file.delete()
            }
        } else {
            val file = File(curDownLoadFile)
            if (file.exists()) {
                file.delete()
            }
        }

        curDownLoadFile = ""
    }

    /**
     * Undoes the EventBus registration made in initViewModel and stops the service started in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (heartBeatService != null) {
            stopService(heartBeatService)
        }
    }

    /**
     * Set by the "500" event so that the package-added event that follows is skipped once.
     */
    private var installSuccess500 = false
    /**
     * True while checkCurrentInstallGame is polling, so another package-added event does not start
     * a second poll.
     */
    private var checkInstallGame = false

    /**
     * Guards installAllApk against overlapping installs; it is public, so other code can read or
     * change it.
     */
    var isInstall: Boolean = false

    /**
     * Number of package checks in the current poll, compared against 5 in checkCurrentInstallGame.
     */
    private var checkCount = 0

    /**
     * Arguments of the latest installAllApk call, kept for the retry in onActivityResult and for
     * the package check.
     */
    private var installFile = ""
    private var installFileUrl = ""
    private var installAppIconUrl = ""
    private var installGameName = ""
    private var installPackageName = ""
    /**
     * File and URL of the install that got past the checks in installAllApk; deleteAPK reads them.
     */
    private var curDownLoadFile = ""
    private var curDownLoadFileUrl = ""


    /**
     * Built from BaseApp.context with setMaxRequests(3). downloadApp, downSaiBoApp, pauseApp and
     * deleteAPK all go through it.
     */
    var downloadManager = DownloadManager.get(BaseApp.context)
        .setMaxRequests(3)

    private var heartBeatService: Intent? = null


    /**
     * Turns downloader callbacks into DownloadInfo posts on EventBus. Subscribers tell the events
     * apart by each DownloadInfo's state and fields.
     */
    inner class CallBack : DownloaderCallBack() {
        override fun onFinish(download_file: File?, downloadInfo: DownloadInfo?) {
            EventBus.getDefault().post(downloadInfo)
        }

        /**
         * Nothing is posted when total is null. For example, progress 512 of total 2048 gives a
         * fraction of 0.25 and a percent of 25.0.
         */
        override fun onProgress(url: String?, progress: Long?, total: Long?) {
            if (null != total) {
                val fraction =
                    if (progress == null) {
                        null
                    } else {
                        progress.times((1.0f / (total * 1.0f)))
                    }
                val percent = fraction?.times(100) ?: 0.0f

                // Values above 100 are capped. A total of 0 gives Infinity, which is capped to
                // 100, or NaN when progress is also 0, since NaN > 100 is false.
                val intProgress = if (percent > 100) 100.0f else percent

                EventBus.getDefault().post(
                    if (progress != null) {
                        DownloadInfo(
                            url,
                            "",
                            "",
                            "",
                            "",
                            progress,
                            total,
                            DownloadManager.DOWNLOAD_STATE_DOWNLOADING,
                            intProgress = intProgress
                        )
                    } else {
                        null
                    }
                )
            }
        }

        override fun onPause(downloadInfo: DownloadInfo?) {
            EventBus.getDefault().post(downloadInfo)
            Log.e(TAG, "download status is pause" + Thread.currentThread())
        }

        override fun onCancel(downloadInfo: DownloadInfo?) {
            EventBus.getDefault().post(downloadInfo)
            Log.e(TAG, "download status is cancel" + Thread.currentThread())
        }

        /**
         * Posts the failed download again with the paused state, keeping its URL, names, package
         * and progress but leaving the second field empty.
         */
        override fun onFailure(downloadInfo: DownloadInfo?, error_msg: String?) {
            val info = downloadInfo?.let {
                DownloadInfo(
                    it.url,
                    "",
                    it.gameName,
                    it.enGameName,
                    it.packageName,
                    it.progress,
                    it.total!!,
                    DownloadManager.DOWNLOAD_STATE_PAUSE,
                    intProgress = it.intProgress
                )
            }
            EventBus.getDefault().post(info)
        }
    }

    /**
     * Asks before downloading. Both variants record the click through MainVM.onClickDownload and
     * then call downloadApp. The update variant adds a button that runs goSpeed instead of
     * downloading, and the cancel handler of each is empty.
     */
    fun downLoadAppPop(
        gamePackageName: String,
        serverName: String,
        gameID: String,
        is_update: Boolean,
        appIconUrl: String,
        name: String,
        en_name: String,
        download_url: String,
        game_zone_id: String,
        goSpeed: () -> Unit
    ) {
        // The update variant uses text_downinfo3 in place of text_downinfo1 and has the extra
        // goSpeed button.
        if (is_update) { //是否是更新弹窗
            PopupDialog.createUpdateDown(
                this,
                getString(R.string.text_downtitle),
                getString(R.string.text_downinfo3) + name + getString(R.string.text_downinfo2),
                true,
                getString(R.string.text_down),
                View.OnClickListener {
                    mainVM?.onClickDownload(serverName, gameID, name, game_zone_id)
                    downloadApp(gamePackageName, name, appIconUrl, en_name, download_url)
                }, getString(R.string.text_go_speed1),
                View.OnClickListener {
                    //点击更新直接加速上车
                    goSpeed.invoke()
                },
                getString(R.string.text_cancel),
                View.OnClickListener {

                }
            ).show()
        } else {
            PopupDialog.create(
                this,
                getString(R.string.text_downtitle),
                getString(R.string.text_downinfo1) + name + getString(R.string.text_downinfo2),
                true,
                getString(R.string.text_down),
                View.OnClickListener {
                    mainVM?.onClickDownload(serverName, gameID, name, game_zone_id)
                    downloadApp(gamePackageName, name, appIconUrl, en_name, download_url)
                },
                getString(R.string.text_cancel),
                View.OnClickListener {

                }
            ).show()
        }
    }

    /**
     * Downloads only after the storage permission request comes back with every permission
     * granted.
     */
    fun downloadApp(
        gamePackageName: String,
        gameName: String,
        appIconUrl: String,
        en_name: String,
        download_url: String
    ) {

        // 检查存储权限
        XXPermissions.with(this)
            // 申请单个权限
            .permission(PermissionLists.getManageExternalStoragePermission())
            .interceptor(PermissionInterceptor())
            .description(PermissionDescription(getString(R.string.text_request_store)))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<IPermission>, all: Boolean) {
                    // A partial grant returns without downloading and without any message.
                    if (!all) {
                        return
                    }

                    // The target path comes from DownloadUtil, built from en_name and the URL.
                    val download_file = DownloadUtil.getDownLoadFile(
                        en_name,
                        download_url
                    )

                    if (downloadManager != null) {
                        downloadManager.download(
                            gamePackageName,
                            gameName,
                            en_name,
                            appIconUrl,
                            download_url,
                            download_file,
                            downLoadCallBack
                        )
                    }
                }
            })
    }

    /**
     * Pauses by URL, the same key used to start a download and to remove its finished record.
     */
    fun pauseApp(download_url: String) {
        downloadManager.pause(download_url)
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. Exceptions are passed to
     * CatchExceptionHandler instead of being thrown.
     */
    fun showDialog(showStr: String?) {
        runOnUiThread {
            try {
                if (mProgressDialog != null) {
                    // When the dialog is already showing and new text is given, only the text
                    // changes.
                    if (mProgressDialog!!.isShowing) {
                        // 对话框已显示时只更新提示文字
                        if (!showStr.isNullOrEmpty()) {
                            mProgressDialog!!.setTips(showStr)
                            return@runOnUiThread
                        }
                    }
                }
                // Otherwise a new CustomProgressDialog is built with the text and shown.
                mProgressDialog = CustomProgressDialog(this, showStr)
                if (!mProgressDialog!!.isShowing) {
                    mProgressDialog!!.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CatchExceptionHandler.getInstance().handleCatchException(e)
            }
        }
    }

    /**
     * Downloads the app's own package under the fixed name saibo, through the same callback as
     * game downloads, so its progress reaches the same subscribers.
     */
    fun downSaiBoApp(download_url: String) {
        val download_file = DownloadUtil.getSaiboAppDownLoadFile(
            "saibo"
        )
        // Any earlier file at that path is deleted before the download starts.
        val file = File(download_file)
        if (file.exists()) {
            file.delete()
        }
        if (downloadManager != null) {
            downloadManager.download(
                "com.lanleza.saibo",
                getString(R.string.app_name),
                "saibo",
                "appIconUrl",
                download_url,
                download_file,
                downLoadCallBack
            )
        }
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. Exceptions are passed to
     * CatchExceptionHandler.
     */
    fun dismissDialog() {
        runOnUiThread {
            try {
                if (mProgressDialog != null) {
                    // The reference is cleared only when the dialog was showing; a dialog that was
                    // built but not shown stays referenced.
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                        mProgressDialog = null
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                CatchExceptionHandler.getInstance().handleCatchException(e)
            }
        }
    }

    /**
     * Below Android O there is no per-app install right, so the result is true.
     */
    fun requestInstallPermission(): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (packageManager.canRequestPackageInstalls()) {
                return true
            } else {
                // From O, when the right is missing, this opens the unknown-sources settings for
                // com.lanleza.saibo under ACCESS_INSTALL_PACKAGE, shows a hint and returns false.
                val packageURI = Uri.parse("package:com.lanleza.saibo")
                val intent =
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                startActivityForResult(intent, ACCESS_INSTALL_PACKAGE)

                toast(getString(R.string.agree_install))
                return false
            }
        }
        return true
    }

    /**
     * FlyVerify 预取号
     */
    private fun setMobService() {
        // Starts number pre-verification with FlyVerify. Both outcomes are only logged, the
        // failure with its code, message and cause.
        FlyVerify.preVerify(object : PreVerifyCallback {
            override fun onComplete(data: Void?) {
                Log.e(TAG, "preVerify: onComplete")
            }

            override fun onFailure(e: VerifyException) {
                val code = e.code
                val message = e.message
                val cause = e.cause?.message
                Log.e(TAG, "preVerify: $code-$message-$cause")
            }
        })
    }


    private fun checkPhonePermission() {
        // 检查读取手机状态权限
        XXPermissions.with(this)
            // 申请单个权限
            .permission(PermissionLists.getReadPhoneStatePermission())
            .interceptor(PermissionInterceptor())
            .description(PermissionDescription(getString(R.string.text_request_phone)))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<IPermission>, all: Boolean) {
                    if (!all) {
                        // 部分权限未正常授予
                        Log.d(
                            TAG,
                            " 读取手机状态权限： 获取部分权限成功，但部分权限未正常授予"
                        )
                        return
                    }
                    Log.d(
                        TAG,
                        " 读取手机状态权限： 获取权限成功"
                    )
                }
            })
    }


    /**
     * A partial grant is only logged.
     */
    private fun checkAppPermission() {
        // 检查获取安装应用列表权限
        XXPermissions.with(this)
            // 申请单个权限
            .permission(PermissionLists.getGetInstalledAppsPermission())
            .interceptor(PermissionInterceptor())
            .description(PermissionDescription(getString(R.string.text_request_appinfo)))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<IPermission>, all: Boolean) {
                    if (!all) {
                        // 部分权限未正常授予
                        Log.d(
                            TAG,
                            " 读取应用列表权限： 获取部分权限成功，但部分权限未正常授予"
                        )
                        return
                    }
                    Log.d(
                        TAG,
                        " 读取应用列表权限： 获取权限成功"
                    )
                    // Posted as a plain String; only subscribers to that string act on it.
                    EventBus.getDefault().post("getAppPermission")
                }
            })
    }

    /**
     * The dialog is closed by the uploadLog observer or the error observer, since both call
     * dismissDialog.
     */
    fun uploadLog(logFile: File) {
        showDialog(getString(R.string.text_uploading))
        mainVM?.upLoadLog(logFile)
    }

    fun checkAuth(game_zone_id: String) {

        mainVM?.checkAuth(game_zone_id)
    }

    /**
     * The dialog is closed by dismissDialog, which the userauth and errorLiveData observers call.
     */
    fun authUser(name: String, id_card: String) {

        showDialog("请求中...")
        mainVM?.userAuth(name, id_card)
    }
}
