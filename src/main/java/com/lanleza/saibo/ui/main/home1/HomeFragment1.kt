/*
 * Home tab page that asks HomeVM1 for the banner and for the server's list of the user's games,
 * keeps the raw list and shows it after CacheUtil.dealCacheData applies the hidden games, chosen
 * zones and download state. Row buttons work on the zone at game_zones[currentZoneIndex]:
 * download, pause and install go to CacheUtil.mainActivity, and speeding first copies that zone
 * into game_zone_id and server_name and then passes the login and, if configured, auth checks
 * before opening the game detail page. EventBus subscribers refetch or re-filter the list on
 * package, login, permission and hidden-game events, answer auth results and apply download
 * progress. The auth and download handlers return early while fragmentOnpause is true.
 */
package com.lanleza.saibo.ui.main.home1

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.applib.base.BaseLazyLoadingFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.http.ApiException
import com.lanleza.saibo.bean.AuthBean
import com.lanleza.saibo.bean.GameZone
import com.lanleza.saibo.bean.LocalGameListBean
import com.lanleza.saibo.bean.LocalGameListBeanItem
import com.lanleza.saibo.databinding.FragmentHome1Binding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_DOWNLOADING
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FINISH
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_INIT
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_PAUSE
import com.lanleza.saibo.event.HideGameChangeEvent
import com.lanleza.saibo.event.LoginEvent
import com.lanleza.saibo.event.PackageChangeEvent
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.utils.GlideUtils
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.dialog.auth.AuthDialog
import com.lanleza.saibo.view.dialog.normalserver.ServerConfigLocalDialog
import com.lanleza.saibo.view.dialog.normalserver.ServerConfigLocalDialogListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页（HomeTabFragment 第一页）：广告图、热门/国服/外服游戏入口、添加游戏、隐藏游戏，
 * 以及本机已安装且服务器能加速的游戏（我的游戏）列表：选区服、下载/暂停/安装、加速，长按隐藏。
 */
class HomeFragment1 : BaseLazyLoadingFragment<FragmentHome1Binding>() {

    /**
     * Set in initFragmentViewModel; every use goes through ?., so calls made before that do
     * nothing.
     */
    private var homeVM1: HomeVM1? = null

    private val adapter: HomeGameListAdapter by lazy { HomeGameListAdapter(mActivity, this) }
    /**
     * Assigned only when the auth prompt's confirm button opens it, so the userAuth branch checks
     * isInitialized before touching it.
     */
    private lateinit var authDialog: AuthDialog
    /**
     * Replaced on every ll_server click and kept so onServerClick can update the speed status of
     * the dialog that is open.
     */
    var serverConfigLocalDialog: ServerConfigLocalDialog? = null

    /**
     * The server's list of my games, hidden ones included. dealCacheData filters it for display,
     * so a change of the hidden set is shown by running it again.
     */
    private var gameList = LocalGameListBean()
    /**
     * First banner of the last load; it stays null until then or when the list is empty, and
     * openBanner does nothing without it.
     */
    private var bannerBean: BannerBean? = null
    /**
     * Written from the chosen zone just before goSpeed and read by goToSpeedFragment, which may
     * run later, after the auth result comes back on EventBus; a newer click overwrites both.
     */
    var game_zone_id: String = ""
    var server_name: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_home1
    }

    override fun initFragmentViewModel() {
        // Registered once here and unregistered only in onDestroy, so the subscribers below keep
        // receiving while the page is paused.
        EventBus.getDefault().register(this)
        homeVM1 = getFragmentViewModel(HomeVM1::class.java)
    }

    override fun observe() {
        homeVM1?.banner?.observe(viewLifecycleOwner) {
            // 显示第一条广告
            bannerBean = it.firstOrNull()
            bannerBean?.let { banner ->
                GlideUtils.LoadImage(mContext, banner.img_url, binding.banner)
            }
        }

        homeVM1?.gameDataList?.observe(viewLifecycleOwner) {
            binding.loadingTip.dismiss()
            // The unfiltered list is kept so that later re-filtering (resume, hide, restore)
            // starts from the full server data and not from the shown subset.
            gameList = it
            adapter.submitList(CacheUtil.dealCacheData(gameList))  //处理隐藏、区服选择、下载状态
        }

        homeVM1?.emptyLiveDate?.observe(viewLifecycleOwner) {
            binding.loadingTip.dismiss()
            // The server matched none of the installed apps. An empty banner list changes nothing.
            if ((it as? ApiException)?.urlTag == "gameData") {
                gameList = LocalGameListBean()
                adapter.submitList(CacheUtil.dealCacheData(gameList))
            }
        }

        // errorCode -100 is the only case that shows the error page; its reload button runs
        // loadData again, which requests both banner and game data.
        homeVM1?.errorLiveData?.observe(viewLifecycleOwner) {
            // Only -100 shows the network error page with reload; other errors are shown as a
            // toast over what is already loaded.
            if (it.errorCode == -100) {
                binding.loadingTip.showInternetError()
                binding.loadingTip.setReloadListener {
                    loadData()
                }
            } else {
                binding.loadingTip.dismiss()
                toast(it.errorMessage)
            }
        }
    }

    /**
     * The loading tip stays up until one of the game data, empty or error observers dismisses it.
     */
    override fun lazyInit() {
        initView()
        binding.loadingTip.loading()
        loadData()
    }

    override fun loadData() {
        homeVM1?.getBanner()
        homeVM1?.getGameData()
    }

    /**
     * Status is re-read from the local cache (downloads, chosen zone, hidden games) into the list
     * on every resume; items change in place, so every row is redrawn.
     */
    override fun resumeInit() {
        super.resumeInit()
        adapter.submitList(CacheUtil.dealCacheData(gameList))
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        (binding.rvHomeList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvHomeList.adapter = adapter
        adapter.setOnItemChildClickListener { game: LocalGameListBeanItem, view, position ->
            // The zone in use is game_zones[currentZoneIndex].
            val zone = game.game_zones[game.currentZoneIndex]
            when (view.id) {
                R.id.btn_down_pro -> {
                    // Every download action needs a login; without one the login screen opens and
                    // the click ends.
                    if (!CacheUtil.isLogin()) {
                        CacheUtil.mainActivity?.openLoginActivity()
                        return@setOnItemChildClickListener
                    }
                    // The zone's download state chooses the action: downloading pauses, paused
                    // resumes with the stored process, and init opens downLoadAppPop; a finished
                    // zone does nothing on this button, and installing goes through btn_install.
                    if (zone.downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                        //下载状态   根据点击
                        CacheUtil.mainActivity?.pauseApp(zone.download_url!!)
                    } else if (zone.downloadStatus == DOWNLOAD_STATE_PAUSE) {
                        //暂停状态   点击之后开始下载
                        CacheUtil.mainActivity?.downloadApp(zone.process!!, game.name, game.short_img, game.en_name, zone.download_url!!)
                    } else if (zone.downloadStatus == DOWNLOAD_STATE_INIT) { //未下载  或者下载更新
                        // The trailing block is the popup's speed choice: it copies this zone into
                        // the fields and then runs goSpeed, as btn_speed does.
                        CacheUtil.mainActivity?.downLoadAppPop(zone.process!!, zone.server_name, game.game_id, zone.is_update1, game.short_img, game.name, game.en_name, zone.download_url!!, zone.game_zone_id) {
                            game_zone_id = zone.game_zone_id
                            server_name = zone.server_name
                            goSpeed()
                        }
                    }
                }

                R.id.btn_install -> {  //强制安装
                    // The downloaded file is located from the game's en_name and the zone's
                    // download_url and handed to mainActivity together with the zone's process.
                    val file = DownloadUtil.getDownLoadFile(game.en_name, zone.download_url!!)
                    CacheUtil.mainActivity?.installAllApk(file, zone.download_url!!, game.short_img, game.name, zone.process!!)
                }

                R.id.btn_speed -> {  //加速
                    game_zone_id = zone.game_zone_id
                    server_name = zone.server_name
                    goSpeed()
                }

                R.id.ll_server -> {  //选择区服
                    // position and game are captured from this click, so onServerClick redraws and
                    // updates the row that opened the dialog.
                    serverConfigLocalDialog = ServerConfigLocalDialog(mContext, game, object : ServerConfigLocalDialogListener {
                        override fun onSpeedClick(gameZone: GameZone) {
                            game_zone_id = gameZone.game_zone_id
                            server_name = gameZone.server_name
                            goSpeed()
                        }

                        // Selecting a zone changes the row's zone index and keeps the choice
                        // (dealCacheData restores it by game name), redraws only that row, and
                        // refreshes the speed status shown in the open dialog.
                        override fun onServerClick(gameZone: GameZone, zoneIndex: Int) {
                            game.currentZoneIndex = zoneIndex
                            // The chosen zone id is stored in mmkv under the game name, the key
                            // from which dealCacheData restores it.
                            CacheUtil.mmkv.encode(game.name, gameZone.game_zone_id)
                            adapter.notifyItemChanged(position)
                            serverConfigLocalDialog!!.setSpeedStatus(adapter.getSpeedStatus(game))   //重新设置状态
                        }
                    })
                    // The dialog sits at the bottom of the window and slides down when dismissed.
                    serverConfigLocalDialog!!.dismissAnim(SlideBottomExit())
                    serverConfigLocalDialog!!.window?.setGravity(Gravity.BOTTOM)
                    serverConfigLocalDialog!!.show()
                }

                else -> {

                }
            }
        }
        //长按隐藏游戏
        adapter.setOnItemChildLongClickListener { game: LocalGameListBeanItem, _, _ ->
            hideGame(game)
        }
    }

    override fun onClick() {
        super.onClick()
        binding.clSearch.clickNoRepeat {
            safeNavigate(R.id.action_main_fragment_to_search_fragment)
        }
        binding.banner.clickNoRepeat {
            openBanner()
        }
        binding.llHotgame.clickNoRepeat { openGameTab(0) }
        binding.llGfgame.clickNoRepeat { openGameTab(1) }
        binding.llWfgame.clickNoRepeat { openGameTab(2) }
        binding.ivAdd.clickNoRepeat { safeNavigate(R.id.action_main_fragment_to_addgame_fragment) }
        binding.tvAdd.clickNoRepeat { safeNavigate(R.id.action_main_fragment_to_addgame_fragment) }
        binding.ivHide.clickNoRepeat { safeNavigate(R.id.action_main_fragment_to_hidegame_fragment) }
        binding.tvHide.clickNoRepeat { safeNavigate(R.id.action_main_fragment_to_hidegame_fragment) }
    }

    /**
     * 游戏列表页：0 热门，1 国服，2 外服
     */
    private fun openGameTab(index: Int) {
        // GameTab reads the page to open from the "fragment_index" argument.
        safeNavigate(R.id.action_main_fragment_to_gametab_fragment, Bundle().apply {
            putInt("fragment_index", index)
        })
    }

    /**
     * slide_url_external "1" opens the link in the default browser, anything else in the web page.
     */
    private fun openBanner() {
        val banner = bannerBean ?: return
        if (banner.url.isNullOrEmpty()) return
        if (banner.slide_url_external == "1") {
            try {
                // When no app can handle the link, ActivityNotFoundException is caught and only
                // logged.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.url)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            safeNavigate(R.id.action_main_fragment_to_web_fragment, Bundle().apply {
                putString("loadUrl", banner.url)
                putString("title", banner.title)
            })
        }
    }

    /**
     * After confirmation the game id is added to hideGameIDS ("id&" each) and the list is shown
     * again without it; GameHideFragment lists and restores hidden games.
     */
    private fun hideGame(game: LocalGameListBeanItem) {
        // Language 0 uses name or alias_name, any other value uses en_name or alias_en_name; an
        // empty alias falls back to the base name.
        val gameName = if (CacheUtil.currentLanguage == 0) {
            if (TextUtils.isEmpty(game.alias_name)) game.name else game.alias_name
        } else {
            if (TextUtils.isEmpty(game.alias_en_name)) game.en_name else game.alias_en_name
        }
        PopupDialog.create(
            mContext,
            getString(R.string.text_game_hide),
            gameName,
            getString(R.string.text_sure),
            View.OnClickListener {
                // Example: stored "12&34&" splits into "12", "34" and "", so hiding 34 again
                // stores nothing new, while hiding 56 stores "12&34&56&".
                val hideGameIDS = mmkv.decodeString("hideGameIDS", "") ?: ""
                if (!hideGameIDS.split("&").contains("${game.game_id}")) {
                    mmkv.encode("hideGameIDS", hideGameIDS + "${game.game_id}&")
                }
                // Re-filtering the kept gameList drops the newly hidden game; no network call is
                // made.
                adapter.submitList(CacheUtil.dealCacheData(gameList))
            },
            getString(R.string.text_cancel),
            View.OnClickListener {
            }
        ).show()
    }

    /**
     * AuthBean answers arrive here: "userAuth" after the user submits AuthDialog, "auth" after
     * mainActivity.checkAuth, which goSpeed calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(authBean: AuthBean) {
        // Only the visible page answers: the game lists and search pages handle their own checks.
        if (fragmentOnpause) return
        if (authBean.urlTag == "userAuth") {
            if (authBean.code == 0) {
                // Only code 0 gets a response for "userAuth"; any other code is ignored here.
                toast("实名认证成功，快去加速吧！")
                if (::authDialog.isInitialized && authDialog.isShowing) {
                    authDialog.dismiss()
                }
            }
        } else if (authBean.urlTag == "auth") {
            // Code 0 navigates at once. Code 100217 gives only a "暂不加速" button that does
            // nothing. Code 100215 opens AuthDialog on confirm and navigates on "暂不认证". Any
            // other code opens AuthDialog on confirm, and "取消" does nothing.
            if (authBean.code == 0) {
                goToSpeedFragment()
            } else {
                PopupDialog.create(
                    mContext,
                    "政策提示",
                    authBean.msg,
                    true,
                    when (authBean.code) {
                        100217 -> {
                            "暂不加速"
                        }
                        else -> {
                            "前去认证"
                        }
                    },
                    { _ ->
                        if (authBean.code != 100217) { //暂时不加速的提示
                            // A new AuthDialog is created on each confirm, and the field keeps the
                            // latest one for the success branch to dismiss.
                            authDialog = AuthDialog(mActivity, R.style.bklistDialog)
                            authDialog.show()
                        }
                    },
                    when (authBean.code) {
                        100215 -> {
                            "暂不认证"
                        }
                        100217 -> {
                            null
                        }
                        else -> {
                            "取消"
                        }
                    },
                    when (authBean.code) {
                        100217 -> {
                            null
                        }
                        else -> {
                            View.OnClickListener {
                                if (authBean.code == 100215) {
                                    goToSpeedFragment()
                                }
                            }
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * Login comes first; after that, android_is_check_auth "1", "2" or "3" sends the zone to
     * checkAuth, whose answer comes back to onEventMainThread. Any other value navigates at once,
     * including a null appConfig, since null is not equal to any of the three.
     */
    fun goSpeed() {
        if (!CacheUtil.isLogin()) {
            CacheUtil.mainActivity?.openLoginActivity()
            return
        }

        if (CacheUtil.appConfig?.android_is_check_auth == "1" || CacheUtil.appConfig?.android_is_check_auth == "2" || CacheUtil.appConfig?.android_is_check_auth == "3") {
            // Only the zone id is passed; server_name waits in its field until the auth answer
            // leads to goToSpeedFragment.
            CacheUtil.mainActivity?.checkAuth(game_zone_id)
        } else {
            goToSpeedFragment()   //不需要认证
        }
    }

    private fun goToSpeedFragment() {
        // The detail page gets the zone through the "game_zone_id" and "server_name" arguments.
        safeNavigate(
            R.id.action_main_fragment_to_gamedetail_fragment,
            Bundle().apply {
                putString("game_zone_id", game_zone_id)
                putString("server_name", server_name)
            }
        )
    }

    //安装或卸载了应用，重新匹配我的游戏
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun packageDataChange(packageChangeEvent: PackageChangeEvent) {
        // A fresh fetch is needed because the set of installed apps changed; the gameDataList or
        // emptyLiveDate observer then redraws the list.
        homeVM1?.getGameData()
    }

    //隐藏游戏页恢复了游戏
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideGameChange(hideGameChangeEvent: HideGameChangeEvent) {
        // Only the local filter runs again: the restored game is already in gameList.
        adapter.submitList(CacheUtil.dealCacheData(gameList))
    }

    //登录后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent) {
        homeVM1?.getGameData()
    }

    //获得读取应用列表权限后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appPermission(event: String) {
        // Every String posted on the default EventBus reaches this method (UninstallReceiver posts
        // "PackageAddChange" and "PackageRemoveChange", for example), so only this one value
        // triggers a fetch.
        if (event == "getAppPermission") {
            homeVM1?.getGameData()
        }
    }

    /**
     * Set from onResume and onPause, and read by the event handlers.
     */
    var fragmentOnpause = false
    override fun onResume() {
        super.onResume()
        fragmentOnpause = false
    }

    override fun onPause() {
        super.onPause()
        fragmentOnpause = true
    }

    /**
     * Guard state for the 1000 ms window after a pause: whether it is active and which download
     * URL it covers.
     */
    var stopData = false
    var stopDownLoadURL = ""

    /**
     * Not cancelled here: other pages (download centre, settings) may need the same event. While
     * this page is paused the visible page handles installs, and resumeInit re-reads the state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downLoadData(downloadInfo: DownloadInfo) {
        if (fragmentOnpause) {
            return
        }
        if (downloadInfo.downloadState == DOWNLOAD_STATE_FINISH) {
            // Installing happens before the pause guard is checked, so a finished download is
            // installed even inside the window.
            CacheUtil.mainActivity?.installAllApk(
                downloadInfo.targetUrl!!,
                downloadInfo.url!!,
                downloadInfo.appIconUrl!!,
                downloadInfo.gameName!!,
                downloadInfo.packageName!!
            )
        }
        // After a state-4 event for a URL, later events for that same URL are ignored for 1000
        // ms, so late progress cannot overwrite the paused state.
        if (stopData && stopDownLoadURL == downloadInfo.url) {
            return
        }
        // Example: URL A pauses at t; a progress event for A at t+300 ms is dropped, one at t+1200
        // ms is applied, and events for other URLs pass throughout.
        if (downloadInfo.downloadState == DOWNLOAD_STATE_PAUSE) {
            stopData = true
            stopDownLoadURL = downloadInfo.url!!
            App.appHandler.postDelayed({
                stopData = false
                stopDownLoadURL = ""
            }, 1000)
        }
        // The row matching this download is updated from downloadInfo.
        adapter.setItemProgressChange(downloadInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here ends the subscriptions made in initFragmentViewModel.
        EventBus.getDefault().unregister(this)
    }
}
