/*
 * Shows one tab of the game list, using the single-server adapter when tabId is 1 and the
 * multi-server adapter, with several zones per game, otherwise. GameListVM fetches pages and posts
 * them through LiveData; the observers let CacheUtil mark local download states and then hand the
 * list to the adapter. Pull-to-refresh, load-more and the network-error reload all call the loader
 * that matches tabId. Row buttons start, pause or install downloads through the main activity, or
 * store game_zone_id and server_name and call goSpeed, which may ask for an auth check before it
 * navigates. EventBus delivers auth results, package changes and download progress, and the auth
 * and download handlers act only while the page is resumed.
 */
package com.lanleza.saibo.ui.main.tab2

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.applib.base.BaseLazyLoadingFragment
import com.lanleza.saibo.base_library.common.smartConfig
import com.lanleza.saibo.base_library.common.smartDismiss
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.bean.AuthBean
import com.lanleza.saibo.bean.Childfield
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.databinding.FragmentGameBinding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_DOWNLOADING
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FINISH
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_INIT
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_PAUSE
import com.lanleza.saibo.event.PackageChangeEvent
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.dialog.auth.AuthDialog
import com.lanleza.saibo.view.dialog.normalserver.ServerConfigNormalDialog
import com.lanleza.saibo.view.dialog.normalserver.ServerConfigNormalDialogListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameListFragment : BaseLazyLoadingFragment<FragmentGameBinding>() {


    /**
     * Assigned only when the policy popup's confirm button opens it; the userAuth branch reads it
     * to close it after a successful result.
     */
    private lateinit var authDialog: AuthDialog


    /**
     * Set in initFragmentViewModel; every call through it is null-safe, so a call made before then
     * does nothing.
     */
    var gameListVM: GameListVM? = null
    /**
     * Bound to the list only when tabId is 1; being lazy, it is created on first use, and the
     * empty observer's check also creates it.
     */
    val sigAdapter: SigGameListAdapter by lazy { SigGameListAdapter(mActivity) }
    /**
     * Bound when tabId is not 1; each game row holds its zones in childfield, and currentZoneIndex
     * marks the zone the row's buttons act on.
     */
    val mulAdapter: MulGameListAdapter by lazy { MulGameListAdapter(mActivity) }
    var serverConfigNormalDialog: ServerConfigNormalDialog? = null
    /**
     * Zone and server for the next navigation; each path that calls goSpeed writes both first, and
     * goToSpeedFragment copies them into the bundle.
     */
    var game_zone_id: String = ""
    var server_name: String = ""
    /**
     * Read from the arguments in lazyInit, defaulting to 0; 1 selects the single-server list, and
     * any other value selects the multi-server list and is passed to its loader unchanged.
     */
    var tabId: Int = 0

    override fun initFragmentViewModel() {
        // Registers the three @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this)
        gameListVM = getFragmentViewModel(GameListVM::class.java)
    }

    override fun observe() {

        // Download states are applied before submitList so the rows arrive already marked; the !!
        // throws if null is posted.
        gameListVM?.sigGameLiveData?.observe(this) {
            binding.smartRefresh.smartDismiss()
            binding.loadingTip.dismiss()
            CacheUtil.dealCacheData1(it!!)  //处理本地下载的游戏状态
            sigAdapter.submitList(it)
        }

        // Same flow for the multi-server list, with dealCacheData in place of dealCacheData1.
        gameListVM?.mulGameLiveData?.observe(this) {
            binding.smartRefresh.smartDismiss()
            binding.loadingTip.dismiss()
            CacheUtil.dealCacheData(it!!)  //处理本地下载的游戏状态
            mulAdapter.submitList(it)
        }

        gameListVM?.emptyLiveDate?.observe(this) {
            // Both lists empty means nothing has been shown yet, so the full-page empty tip
            // replaces the list; otherwise the rows stay and only a toast appears.
            if (sigAdapter.currentList.size <= 0 && mulAdapter.currentList.size <= 0) {
                binding.smartRefresh.smartDismiss()
                binding.loadingTip.showEmpty()
            } else {
                toast(R.string.no_more_data)
                binding.smartRefresh.smartDismiss()
            }
        }

        gameListVM?.errorLiveData?.observe(this) {
            binding.smartRefresh.smartDismiss()
            // Only -100 switches to the network-error view with a reload hook; any other code just
            // stops the refresh spinner and keeps what is shown.
            if (it.errorCode == -100) {
                binding.loadingTip.showInternetError()
                binding.loadingTip.setReloadListener {
                    if (tabId == 1) {
                        gameListVM?.getSigGameList()
                    } else {
                        gameListVM?.getMulGameList(tabId)
                    }
                }
            }
        }
    }


    override fun lazyInit() {
        // tabId must be set before initView, which picks the adapter and click handlers from it.
        tabId = arguments?.getInt("tabId") ?: 0
        initView()
        binding.loadingTip.loading()
        // The first load runs 100 ms after the loading tip appears instead of at once.
        App.appHandler.postDelayed({
            loadData()
        }, 100)
    }

    override fun resumeInit() {
        super.resumeInit()

        // Re-applies local download states to the list already shown and redraws every row, so the
        // rows show the current state when the page comes back.
        if (tabId == 1) {
            CacheUtil.dealCacheData1(sigAdapter.currentList)  //处理本地下载的游戏状态
            sigAdapter.notifyDataSetChanged()
        } else {
            CacheUtil.dealCacheData(mulAdapter.currentList)  //处理本地下载的游戏状态
            mulAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Change animations are turned off so per-row updates redraw without a cross-fade; the cast
     * throws if the animator is not a SimpleItemAnimator.
     */
    override fun initView() {
        (binding.rvGameList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Refresh reloads the first page and load-more asks for the next one, each for the list
        // that matches tabId.
        binding.smartRefresh.setOnRefreshListener {
            if (tabId == 1) {
                gameListVM?.getSigGameList()
            } else {
                gameListVM?.getMulGameList(tabId)
            }
        }

        binding.smartRefresh.setOnLoadMoreListener {
            if (tabId == 1) {

                gameListVM?.loadMoreSigList()
            } else {
                gameListVM?.loadMoreMulList(tabId)
            }
        }
        binding.smartRefresh.smartConfig()
        if (tabId == 1) {


            binding.rvGameList.adapter = sigAdapter
            sigAdapter.apply { //下载
                setOnItemChildClickListener { game: SigSerGameListBean, view, position ->
                    when (view.id) {
                        R.id.btn_down_pro -> {
                            // Downloading needs a login; without one the login screen opens and
                            // the click ends here.
                            if (!CacheUtil.isLogin()) {
                                CacheUtil.mainActivity?.openLoginActivity()
                                return@setOnItemChildClickListener
                            }



                            // The current state picks the action: downloading pauses, paused
                            // resumes from process, and not downloaded opens the download popup;
                            // any other state, such as finished, does nothing. download_url and
                            // process must be non-null or !! throws.
                            if (game.downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                                //下载状态   根据点击
                                CacheUtil.mainActivity?.pauseApp(game.download_url!!)
                            } else if (game.downloadStatus == DOWNLOAD_STATE_PAUSE) {
                                //暂停状态   点击之后开始下载
                                CacheUtil.mainActivity?.downloadApp(game.process!!, game.name, game.short_img, game.en_name, game.download_url!!)
                            } else if (game.downloadStatus == DOWNLOAD_STATE_INIT) { //未下载  或者下载更新
                                // The popup's callback records this game's zone and server and
                                // then goes on to goSpeed.
                                CacheUtil.mainActivity?.downLoadAppPop(game.process!!, game.server_name, game.game_id, game.is_update1, game.short_img, game.name, game.en_name, game.download_url!!, game.game_zone_id) {
                                    game_zone_id = game.game_zone_id!!
                                    server_name = game.server_name!!
                                    goSpeed()
                                }
                            }
                        }

                        // Installs from the file DownloadUtil derives from en_name and the URL,
                        // whatever the current download state.
                        R.id.btn_install -> {  //强制安装
                            val file = DownloadUtil.getDownLoadFile(game.en_name, game.download_url!!)
                            CacheUtil.mainActivity?.installAllApk(file, game.download_url!!, game.short_img, game.name,game.process!!)
                        }
                        // Records the row's zone and server and takes the same path as the popup
                        // callback.
                        R.id.btn_speed -> {  //加速
                            game_zone_id = game.game_zone_id!!
                            server_name = game.server_name!!
                            goSpeed()
                        }
                        else -> {

                        }
                    }
                }
            }

        } else {
            binding.rvGameList.adapter = mulAdapter
            mulAdapter.apply {
                //点击事件
                setOnItemChildClickListener { game: MulSerGameListBean, view, position ->
                    when (view.id) {
                        R.id.btn_down_pro -> {

                            if (!CacheUtil.isLogin()) {
                                CacheUtil.mainActivity?.openLoginActivity()
                                return@setOnItemChildClickListener
                            }
                            // Every action in this list works on the selected zone,
                            // childfield[currentZoneIndex], so that index must lie inside
                            // childfield.
                            if (game.childfield[game.currentZoneIndex].downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                                //下载状态   根据点击
                                CacheUtil.mainActivity?.pauseApp(game.childfield[game.currentZoneIndex].download_url!!)
                            } else if (game.childfield[game.currentZoneIndex].downloadStatus == DOWNLOAD_STATE_PAUSE) {
                                //暂停状态   点击之后开始下载
                                CacheUtil.mainActivity?.downloadApp(game.childfield[game.currentZoneIndex].process!!, game.name, game.short_img, game.en_name, game.childfield[game.currentZoneIndex].download_url!!)
                            } else if (game.childfield[game.currentZoneIndex].downloadStatus == DOWNLOAD_STATE_INIT) { //未下载  或者下载更新
                                // Besides the zone and server, the callback keeps the chosen zone
                                // in currentChildfield before goSpeed.
                                CacheUtil.mainActivity?.downLoadAppPop(game.childfield[game.currentZoneIndex].process!!, game.childfield[game.currentZoneIndex].server_name!!,game.game_id,game.childfield[game.currentZoneIndex].is_update1,game.short_img,game.name, game.en_name, game.childfield[game.currentZoneIndex].download_url!!,game.childfield[game.currentZoneIndex].game_zone_id!!) {
                                    currentChildfield = game.childfield[game.currentZoneIndex]
                                    game_zone_id = currentChildfield?.game_zone_id!!
                                    server_name = currentChildfield?.server_name!!
                                    goSpeed()
                                }
                            }
                        }

                        R.id.btn_install -> {  //强制安装
                            var file = DownloadUtil.getDownLoadFile(game.en_name, game.childfield[game.currentZoneIndex].download_url!!)
                            CacheUtil.mainActivity?.installAllApk(file, game.childfield[game.currentZoneIndex].download_url!!, game.short_img, game.name,game.childfield[game.currentZoneIndex].process!!)
                        }

                        R.id.btn_speed -> {  //加速
                            currentChildfield = game.childfield[game.currentZoneIndex]
                            game_zone_id = currentChildfield?.game_zone_id!!
                            server_name = currentChildfield?.server_name!!
                            goSpeed()
                        }
                        R.id.ll_server -> {  //点击服务器

                            // A new dialog is built on each click and kept in
                            // serverConfigNormalDialog so onServerClick can update it while it is
                            // open.
                            serverConfigNormalDialog = ServerConfigNormalDialog(this@GameListFragment.mContext, game, object : ServerConfigNormalDialogListener {
                                override fun onSpeedClick(serverChildfield: Childfield) {
                                    if (!CacheUtil.isLogin()) {
                                        CacheUtil.mainActivity?.openLoginActivity()
                                        return
                                    }
                                    // The zone picked in the dialog, not the row's selected zone,
                                    // decides where goSpeed leads.
                                    currentChildfield = serverChildfield
                                    game_zone_id = currentChildfield?.game_zone_id!!
                                    server_name = currentChildfield?.server_name!!
                                    goSpeed()
                                }

                                override fun onServerClick(serverChildfield: Childfield, p: Int) {
                                    currentChildfield = serverChildfield
                                    // Switching zones changes which childfield the row's buttons
                                    // use, so the row at position is redrawn and the dialog's
                                    // speed status is recomputed from the game.
                                    game.currentZoneIndex = p
                                    mulAdapter.notifyItemChanged(position)
                                    serverConfigNormalDialog!!.setSpeedStatus(mulAdapter.getSpeedStatus(game))   //重新设置状态
                                }
                            })
                            // The dialog slides out at the bottom when dismissed and sits at the
                            // bottom of the window.
                            serverConfigNormalDialog!!.dismissAnim(SlideBottomExit())
                            serverConfigNormalDialog!!.window?.setGravity(Gravity.BOTTOM)
                            serverConfigNormalDialog!!.show()
                        }
                        else -> {

                        }
                    }
                }
            }

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(authBean: AuthBean) {
        // Only the page in front answers: the other pages keep their own game_zone_id.
        if (fragmentOnpause) return
        // A successful userAuth result shows a toast and closes authDialog if it is still showing.
        if (authBean.urlTag == "userAuth") {
            if (authBean.code == 0) {
                toast("实名认证成功，快去加速吧！")
                if (authDialog.isShowing) {
                    authDialog.dismiss()
                }
            }
        } else if (authBean.urlTag == "auth") {

            // For an auth result, code 0 goes straight to the speed page; any other code shows two
            // popups, one whose two buttons both navigate up, and one that carries the server's
            // message.
            if (authBean.code == 0) {
                goToSpeedFragment()
            } else {
                PopupDialog.create(
                    mContext,
                    "提示",
                    getString(R.string.wait_ping),
                    false,
                    "好的",
                    { p ->
                        nav().navigateUp()
                    },
                    "取消",
                    { p ->
                        nav().navigateUp()
                    },
                ).show()
                // The labels and actions of this popup depend on the code. Example: 100215 gives a
                // confirm that opens AuthDialog and a cancel that still goes to the speed page;
                // 100217 gives one button with no cancel label or listener, and its click opens
                // nothing; any other code gives a confirm that opens AuthDialog and a cancel that
                // does nothing.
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
                    { p ->
                        if (authBean.code != 100217) { //暂时不加速的提示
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
     * Callers set game_zone_id and server_name first, since checkAuth and goToSpeedFragment both
     * read them.
     */
    fun goSpeed() {
        if (!CacheUtil.isLogin()) {
            CacheUtil.mainActivity?.openLoginActivity()
            return
        }

        // Only the values "1", "2" and "3" send game_zone_id to checkAuth; any other value, or a
        // null appConfig, navigates at once. onEventMainThread navigates once an auth result with
        // code 0 arrives.
        if (CacheUtil.appConfig?.android_is_check_auth == "1" || CacheUtil.appConfig?.android_is_check_auth == "2" || CacheUtil.appConfig?.android_is_check_auth == "3") {
            CacheUtil.mainActivity?.checkAuth(game_zone_id)
        } else {
            goToSpeedFragment()   //不需要认证
        }
    }

    private fun goToSpeedFragment() {
        // The fields are read at call time, so when navigation follows an auth result, the latest
        // stored zone is the one opened.
        safeNavigate(
            R.id.action_main_fragment_to_gamedetail_fragment,
            Bundle().apply {
                putString("game_zone_id", game_zone_id)
                putString("server_name", server_name)
            }
        )
    }


    /**
     * Fetches the first page for this tab; lazyInit calls it once after a short delay.
     */
    override fun loadData() {
        if (tabId == 1) {
            gameListVM?.getSigGameList()
        } else {
            gameListVM?.getMulGameList(tabId)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_game
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun packageDataChange(packageChangeEvent: PackageChangeEvent) {
        // Unlike the auth and download handlers, this one has no pause check, so a paused page
        // updates too.
        if (tabId == 1) {
            val url = packageChangeEvent.installDownUrl
            // An empty URL or the values "1" and "2" leave the statuses alone, but the whole list
            // is still redrawn. Otherwise each position getGameZoneIdPo returns for the URL goes
            // back to not downloaded; in the multi-server list only the selected zone of that game
            // is reset.
            if (!TextUtils.isEmpty(url) && url != "1" && url != "2") {
                for ((i, p) in sigAdapter.getGameZoneIdPo(url).withIndex()) {
                    sigAdapter.currentList[p].downloadStatus = DOWNLOAD_STATE_INIT
                }
            }
            sigAdapter.notifyDataSetChanged()
        } else {
            val url = packageChangeEvent.installDownUrl
            if (!TextUtils.isEmpty(url) && url != "1" && url != "2") {
                for ((i, p) in mulAdapter.getGameZoneIdPo(url).withIndex()) {
                    mulAdapter.currentList[p].childfield[mulAdapter.currentList[p].currentZoneIndex].downloadStatus = DOWNLOAD_STATE_INIT
                }
            }
            mulAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Zone last picked in the multi-server list; game_zone_id and server_name are copied from it
     * right after it is written.
     */
    var currentChildfield: Childfield? = null

    /**
     * Set from onResume and onPause, and read by downLoadData; a page counts as paused until it is
     * first resumed.
     */
    var fragmentOnpause = true
    override fun onResume() {
        super.onResume()
        fragmentOnpause = false
    }

    override fun onPause() {
        super.onPause()
        fragmentOnpause = true

    }


    /**
     * Priority 88 and POSTING let this page take a download event before lower-priority
     * subscribers and stop it there; a paused page returns before the cancel, so the event goes on
     * to the others.
     */
    @Subscribe(priority = 88, threadMode = ThreadMode.POSTING)
    fun downLoadData(downloadInfo: DownloadInfo) {
        if (fragmentOnpause) {
            return
        }
        // UI work moves to the main thread because POSTING runs on the sender's thread; the cancel
        // stays outside the coroutine, since EventBus accepts cancelEventDelivery only
        // synchronously inside a POSTING handler.
        lifecycleScope.launch(Dispatchers.Main) {
            // A finished download calls installAllApk with the event's fields; each field passed
            // must be non-null or !! throws.
            if (downloadInfo.downloadState == DOWNLOAD_STATE_FINISH && CacheUtil.mainActivity?.installAllApk(
                    downloadInfo.targetUrl!!,
                    downloadInfo.url!!,
                    downloadInfo.appIconUrl!!,
                    downloadInfo.gameName!!,
                    downloadInfo.packageName!!
                ) == true
            ) {
                if (tabId == 1) {
                } else {
                }
            }

            // Within one second of a pause for a URL, later events for that same URL are dropped,
            // so a late progress event cannot overwrite the paused row. Example: a pause for A at
            // 0 ms updates the row and opens the window; a progress event for A at 400 ms is
            // ignored, one for B is applied, and at 1000 ms the window closes.
            if (stopData && stopDownLoadURL == downloadInfo.url) {
            } else {
                if (downloadInfo.downloadState == DOWNLOAD_STATE_PAUSE) {
                    stopData = true
                    stopDownLoadURL = downloadInfo.url!!
                    App.appHandler.postDelayed({
                        stopData = false
                        stopDownLoadURL = ""
                    }, 1000)
                }

                if (tabId == 1) {
                    sigAdapter.setItemProgressChange(downloadInfo)
                } else {
                    mulAdapter.setItemProgressChange(downloadInfo)
                }
            }

        }

        EventBus.getDefault().cancelEventDelivery(downloadInfo)

    }

    /**
     * Pause-window state for downLoadData: whether a window is open and for which URL; the delayed
     * task clears both one second after the pause.
     */
    var stopData = false
    var stopDownLoadURL = ""

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initFragmentViewModel.
        EventBus.getDefault().unregister(this)

    }
}
