/*
 * Lets a logged-in user on an overseas IP pick a category and one of its lines, then start and
 * stop the SS_SDK tunnel with that line. Data flows from getBackGameMusic to gameMusicLiveData,
 * whose observer takes the first category and calls loadLineList and getGameDetail;
 * gameLineLiveData then chooses the line, either the one cached in mmkv or the first. The picker
 * dialog's callbacks change curSigSerListBean and curLineData. VpnEvent states drive the buttons,
 * the CacheUtil session fields and the start and end reports. Changing lines while connected
 * closes the tunnel and sets isReopen, so the close event (state 4) opens it again with the new
 * line.
 */
package com.lanleza.saibo.ui.main.backswitch

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanleza.saibo.R
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.applib.base.BaseLazyLoadingFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.databinding.FragmentBackmainlandBinding
import com.lanleza.saibo.event.HeartEvent
import com.lanleza.saibo.event.LineDataCleanEvent
import com.lanleza.saibo.event.VpnEvent
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.dialog.backline.BackLineListDialog
import com.lanleza.saibo.view.dialog.backline.OnBackLineListener
import com.sdk.saibo.utils.SS_SDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BackMainlandFragment : BaseLazyLoadingFragment<FragmentBackmainlandBinding>() {
    /**
     * Assigned in initFragmentViewModel; every observer and request goes through ?., so nothing
     * registers or loads while it is null.
     */
    var backMainlandVM: BackMainlandVM? = null

    private var lineListDialog: BackLineListDialog? = null
    /**
     * The line openSpeed connects with; set by the gameLineLiveData observer and the picker
     * callbacks, and cleared by recCleanLineData.
     */
    var curLineData: Line? = null
    private var lastLineData: Line? = null
    private var lastSigSerListBean: SigSerGameListBean? = null
    /**
     * An empty list means no lines are loaded, so the picker click and setPageInit request data
     * instead of showing lines; each gameLineLiveData emission replaces it.
     */
    private var line_list = ArrayList<Line>()

    /**
     * The category whose game_zone_id keys the cached line id in mmkv and is sent with the start
     * report.
     */
    var curSigSerListBean: SigSerGameListBean? = null

    /**
     * Set when a line is confirmed while the tunnel is up; the state-4 handler consumes it to
     * reconnect.
     */
    var isReopen: Boolean = false

    /**
     * Every click handler returns early with a toast while this is false.
     */
    private var isOverSeaIP = false

    /**
     * Both EventBus handlers ignore events unless this is true, so traffic and state events update
     * this page only after openSpeed has run here.
     */
    private var currentSpeeding: Boolean = false             //当前加速状态

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initFragmentViewModel() {
        // Registration here is paired with unregister in onDestroy; both subscriber methods need
        // it to receive events.
        EventBus.getDefault().register(this)
        backMainlandVM = getFragmentViewModel(BackMainlandVM::class.java)

        val appConfig = CacheUtil.appConfig

        // Defaults to true when no app config is cached; with a config only ip_is_overseas "1"
        // allows use, e.g. "0" blocks every button.
        isOverSeaIP = true
        if (appConfig != null) {
            isOverSeaIP = appConfig.ip_is_overseas == "1"
        }
    }


    override fun observe() {
        backMainlandVM?.run {
            gameMusicLiveData?.observe(this@BackMainlandFragment) {
                // person_mode becomes 1 while this page has categories and goes back to 0 in
                // onDestroy.
                CacheUtil.person_mode = 1
                // Only the first category of the returned list becomes current.
                curSigSerListBean = it[0]

                loadLineList(curSigSerListBean)

                // The detail fetched here supplies the limit_speed that openSpeed passes to
                // setProfile.
                backMainlandVM?.getGameDetail(curSigSerListBean!!.game_zone_id)
            }
        }

        backMainlandVM?.run {
            gameLineLiveData?.observe(this@BackMainlandFragment) {
                binding.ivTitle.setImageResource(if (curSigSerListBean?.name == "影音加速") R.mipmap.sb_music else R.mipmap.sb_game)
                line_list = it.line_list as ArrayList<Line>

                // mmkv maps game_zone_id to the line_id saved by openSpeed. E.g. a cached "L2"
                // with lines L1, L2 selects L2; no cached id, or one missing from the list,
                // selects the first line.
                if (CacheUtil.mmkv.decodeString(curSigSerListBean?.game_zone_id, "") == "") {
                    curLineData = line_list[0]
                } else {
                    // A line of the other category must not stay chosen.
                    curLineData = null
                    //遍历找到缓存的线路id
                    line_list.forEach {
                        if (CacheUtil.mmkv.decodeString(curSigSerListBean?.game_zone_id, "") == it.line_id) {
                            curLineData = it
                        }
                    }
                    if (curLineData == null) {
                        curLineData = line_list[0]
                    }
                }

                binding.tvLine.text = curLineData?.name

                // Marks the chosen line so the picker dialog shows it as selected.
                curLineData?.checked = true

                binding.tvTitle.text = curSigSerListBean?.name

                binding.loadingTip.dismiss()
                CacheUtil.mainActivity?.dismissDialog()

                //Line数据刷新弹窗内容
                lineListDialog?.run {
                    if (lineListDialog?.isShowing == true) {
                        if ((curSigSerListBean?.name ?: "") == "影音加速") {
                            this.initMusicRV(line_list)
                        } else {
                            this.initGameRV(line_list)
                        }
                    }
                }
            }
        }

        backMainlandVM?.run {
            // Closes both loading views and reports that there is no data.
            emptyLiveDate?.observe(this@BackMainlandFragment) {
                binding.loadingTip.dismiss()
                CacheUtil.mainActivity?.dismissDialog()
                toast(getString(R.string.text_nodata))
            }
        }

        backMainlandVM?.run {
            gameStartReport?.observe(this@BackMainlandFragment) {
                // Only the "成功" result triggers the heartbeat and refreshes user info.
                if (it == "成功") {
                    EventBus.getDefault().post(HeartEvent())//触发下心跳接口
                    backMainlandVM?.getUserInfo()//刷新用户信息
                }
            }
        }

        backMainlandVM?.run {
            errorLiveData?.observe(this@BackMainlandFragment) {
                binding.loadingTip.dismiss()
                CacheUtil.mainActivity?.dismissDialog()
                // Only error code -100 shows the network error view; its reload button calls
                // loadData.
                if (it.errorCode == -100) {
                    binding.loadingTip.showInternetError()
                    binding.loadingTip.setReloadListener {
                        loadData()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CacheUtil.person_mode = 0

        EventBus.getDefault().unregister(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    override fun onClick() {
        super.onClick()
        // The checks run in order: overseas IP, then login, then loaded lines. With no lines the
        // click only starts a fetch, and the dialog opens on a later click.
        binding.llShowline.clickNoRepeat {
            if (!isOverSeaIP) {
                toast(getString(R.string.text_onlyoversea))
                return@clickNoRepeat
            }


            if (!CacheUtil.isLogin()) {
                CacheUtil.mainActivity?.openLoginActivity()
                return@clickNoRepeat
            }

            //如果Line存在就直接显示不请求数据
            if (line_list.isEmpty())
            {
                backMainlandVM?.getBackGameMusic()
                binding.loadingTip.loading()
                return@clickNoRepeat
            }

            // Sets curSigSerListBean to the category whose name is shown in tvTitle; if no name
            // matches it stays unchanged.
            backMainlandVM?.gameMusicLiveData?.value?.forEachIndexed { index, sigSerGameListBean ->
                if (binding.tvTitle.text == sigSerGameListBean.name) {
                    curSigSerListBean = sigSerGameListBean
                }
            }

            lineListDialog = BackLineListDialog(mContext,
                line_list,
                curSigSerListBean,
                object : OnBackLineListener {
                    // Picks the category by name, shows the loading dialog and reloads lines; the
                    // gameLineLiveData observer then refreshes the open dialog's list.
                    override fun onTabClick(isMusic: Boolean) {
                        val gameMusicList = backMainlandVM?.gameMusicLiveData?.value ?: return
                        gameMusicList.forEachIndexed { index, sigSerGameListBean->
                            if (isMusic && sigSerGameListBean.name == "影音加速"){
                                curSigSerListBean = sigSerGameListBean
                            }else if (!isMusic && sigSerGameListBean.name == "游戏加速"){
                                curSigSerListBean = sigSerGameListBean
                            }
                        }

                        CacheUtil.mainActivity?.showDialog(getString(R.string.text_getLining))

                        loadLineList(curSigSerListBean)
                        // Each category has its own game info (limit_speed) for its tunnel.
                        curSigSerListBean?.let { backMainlandVM?.getGameDetail(it.game_zone_id) }
                    }

                    // While connected, the old tunnel is closed and isReopen is set, so the
                    // state-4 handler calls openSpeed with this line; otherwise it connects at
                    // once.
                    override fun onSpeedClick(line: Line?) {
                        if (line == null) {
                            toast(getString(R.string.text_check_line))
                            return
                        }
                        binding.tvTitle.text = curSigSerListBean?.name
                        binding.ivTitle.setImageResource(if (curSigSerListBean?.name == "影音加速") R.mipmap.sb_music else R.mipmap.sb_game)
                        binding.tvLine.text = line.name
                        curLineData = line

                        if (getIsSpeeding()) {
                            SS_SDK.getInstance().closeVpn(CacheUtil.mainActivity?.vpnSocket)
                            isReopen = true
                        } else {
                            openSpeed()
                        }
                    }

                    // Only updates the selection and labels; nothing connects until a speed click.
                    override fun onLineItemClick(line: Line) {
                        curLineData = line
                        binding.tvTitle.text = curSigSerListBean?.name
                        binding.ivTitle.setImageResource(if (curSigSerListBean?.name == "影音加速") R.mipmap.sb_music else R.mipmap.sb_game)
                        binding.tvLine.text = line.name
                    }
                })
            // The dialog sits at the bottom of the window and slides down on dismiss.
            lineListDialog!!.dismissAnim(SlideBottomExit())
            lineListDialog!!.window?.setGravity(Gravity.BOTTOM)
            lineListDialog!!.show()
        }

        binding.btnSpeedStart.clickNoRepeat {
            if (!isOverSeaIP) {
                toast(getString(R.string.text_onlyoversea))
                return@clickNoRepeat
            }

            if (!CacheUtil.isLogin()) {
                CacheUtil.mainActivity?.openLoginActivity()
                return@clickNoRepeat
            }

            // openSpeed dereferences curLineData's port with !!, so a missing line is stopped
            // here.
            if (curLineData == null) {
                toast(getString(R.string.text_noline))
                return@clickNoRepeat
            }

            openSpeed()
        }

        binding.btnSpeedStop.clickNoRepeat {
            if (!isOverSeaIP) {
                toast(getString(R.string.text_onlyoversea))
                return@clickNoRepeat
            }

            // Unlike start, stop needs no login; the result arrives as VpnEvent states 3 and then
            // 4.
            SS_SDK.getInstance().closeVpn(CacheUtil.mainActivity?.vpnSocket)
        }
    }

    //是否已经处于加速状态
    fun getIsSpeeding(): Boolean {
        // States 1 and 2 count as connected, the same states receiveVPNData handles as connecting
        // and connected.
        return SS_SDK.getInstance().getVPNstate() == 2 || SS_SDK.getInstance()
            .getVPNstate() == 1
    }

    fun openSpeed() {
        // Builds the tunnel profile from the current line's entrance_ip, port and username plus
        // the detail's limit_speed, which is null if the game detail has not arrived.
        SS_SDK.getInstance().setProfile(
            curLineData?.entrance_ip,
            curLineData?.port!!,
            curLineData?.username,
            "origin",
            "",
            false,
            "default_in",
            false,
            backMainlandVM?.gameDetailLiveData?.value?.limit_speed
        )
        // Set before openVpn so the events of this connection pass the guard in receiveVPNData.
        currentSpeeding = true      // 现在在本Fragment加速
        SS_SDK.getInstance().openVpn(CacheUtil.mainActivity?.vpnSocket)
        // Saves the line id under the category's game_zone_id; the gameLineLiveData observer reads
        // it back to preselect the line on the next load.
        CacheUtil.mmkv.encode(curSigSerListBean?.game_zone_id, curLineData?.line_id)

    }


    /**
     * Nothing loads here; data is requested by setPageInit, the picker click and the reload
     * button.
     */
    override fun lazyInit() {
    }

    // The network error view's reload asks for the categories and their lines again.
    override fun loadData() {
        backMainlandVM?.getBackGameMusic()
    }


    override fun getLayoutId(): Int? {
        return R.layout.fragment_backmainland
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recCleanLineData(lineDataCleanEvent: LineDataCleanEvent) {
        // Acts only while this page's tunnel is active: clearing line_list makes the next picker
        // click refetch, and the null curLineData makes the start button toast.
        if (curSigSerListBean != null && currentSpeeding) {
            toast(lineDataCleanEvent.errorMsg)

            line_list.clear()
            curLineData = null

            binding.tvLine.text = getString(R.string.text_getLine)

            binding.tvUp.text = "0kb"
            binding.tvDown.text = "0kb"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVPNData(vpnEvent: VpnEvent) {
        if (curSigSerListBean != null && currentSpeeding) {
            // -999 carries the upload and download totals rather than a state change.
            if (vpnEvent.state == -999) {
                // 上传下载流量信息
                binding.tvUp.text = vpnEvent.txTotal
                binding.tvDown.text = vpnEvent.rxTotal
            } else {   // 当前加速状态
                when (vpnEvent.state) {
                    // Disables start and shows its loading state until a later event arrives.
                    1 -> {
                        binding.btnSpeedStart.isEnabled = false
                        binding.btnSpeedStart.startLoading()
                    }
                    // Connected: shows the stop button, records the session in CacheUtil and
                    // reports the start.
                    2 -> {
                        currentSpeeding = true      // 现在在本Fragment加速

                        binding.btnSpeedStart.visibility = View.GONE
                        binding.btnSpeedStop.visibility = View.VISIBLE
                        binding.btnSpeedStop.isEnabled = true

                        Glide.with(this)
                            .load(R.drawable.sb_back_speed1)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.imgSpeedStatus)

                        binding.btnSpeedStart.stopLoading()

                        // These CacheUtil session fields are reset when state 4 arrives.
                        CacheUtil.game_zone_id = curSigSerListBean!!.game_zone_id!!
                        CacheUtil.netflow = "0"
                        CacheUtil.speed_starttime = System.currentTimeMillis()
                        CacheUtil.lineData = curLineData

                        // Holds the line and category that actually connected. The end report at
                        // state 4 uses these, not curLineData and curSigSerListBean, because the
                        // picker changes them before closing the old connection.
                        lastLineData = curLineData
                        lastSigSerListBean = curSigSerListBean

                        if (lastLineData != null) {
                            backMainlandVM?.reportSpeedStart(
                                lastLineData!!,
                                curSigSerListBean!!.game_zone_id
                            )
                        }
                    }
                    // Disables stop while it shows its loading state.
                    3 -> {
                        binding.btnSpeedStop.isEnabled = false
                        binding.btnSpeedStop.startLoading()
                    }
                    // Stopped: restores the start button, reconnects when a line change asked for
                    // it, clears the session fields and reports the end.
                    4 -> {
                        currentSpeeding = false

                        binding.btnSpeedStart.visibility = View.VISIBLE
                        binding.btnSpeedStart.isEnabled = true
                        binding.btnSpeedStop.visibility = View.GONE

                        Glide.with(this)
                            .load(R.mipmap.sb_back_speed)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.imgSpeedStatus)

                        binding.btnSpeedStop.stopLoading()

                        // openSpeed sets currentSpeeding back to true, so the new connection's
                        // events are still handled on this page.
                        if (isReopen) {
                            isReopen = false
                            openSpeed()
                        }

                        CacheUtil.lineData = null
                        CacheUtil.netflow = "0"
                        CacheUtil.speed_starttime = 0L
                        CacheUtil.game_zone_id = ""

                        // The end report uses lastLineData, the line saved when the connection was
                        // made, not the newly chosen curLineData.
                        if (lastLineData != null) {
                            backMainlandVM?.reportSpeedEnd(
                                lastLineData!!,
                                lastSigSerListBean!!.game_zone_id
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches only when logged in and no lines are loaded; on a non-overseas IP the start button's
     * text shows the restriction instead.
     */
    fun setPageInit() {
        if (CacheUtil.isLogin() && line_list.isEmpty()) {
            if (!isOverSeaIP) {
                binding.btnSpeedStart.text = getString(R.string.text_onlyoversea)
                toast(getString(R.string.text_onlyoversea))
                return
            }

            backMainlandVM?.getBackGameMusic()
            binding.loadingTip.loading()
        } else if (!CacheUtil.isLogin()) {
            toast(getString(R.string.text_nologin))
        }
    }


    /**
     * 获取线路列表
     */
    fun loadLineList(sigSerGameListBean: SigSerGameListBean?){
        if (sigSerGameListBean == null){
            toast(getString(R.string.text_notypedata))
            return
        }

        val pingInfo = mmkv.decodeString("pingInfo", "")

        if (TextUtils.isEmpty(pingInfo)) {
            val dialog = PopupDialog.create(mContext, "提示", getString(R.string.wait_ping),
                false, "好的", {
                    nav().navigateUp()
                }, "取消", {
                    nav().navigateUp()
                })
            dialog.show()
            return
        }

        backMainlandVM?.getGameLineList(sigSerGameListBean.game_zone_id, sigSerGameListBean.server_id, "1", pingInfo!!, "", "")
    }

}
