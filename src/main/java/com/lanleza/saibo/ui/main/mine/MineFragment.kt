/*
 * Builds the "mine" tab: it shows the user's profile, membership time and support contacts, and
 * routes taps to login, web pages, orders, settings or membership pause. It registers with
 * EventBus when the view is created and unregisters when the view is destroyed, so login,
 * heartbeat and logout events refresh the screen only while a view exists. User data flows from
 * MineVM and the cached user info LiveData into the data-bound layout. Most actions first check
 * CacheUtil.isLogin() and open the login screen instead when it is false.
 */
package com.lanleza.saibo.ui.main.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.LazyVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.databinding.FragmentMineBinding
import com.lanleza.saibo.event.HeartEvent1
import com.lanleza.saibo.event.LineDataCleanEvent
import com.lanleza.saibo.event.LoginEvent
import com.lanleza.saibo.event.LogoutEvent
import com.lanleza.saibo.ui.MainFragment
import com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.view.DialogUtils
import com.lanleza.saibo.view.PopupDialog
import com.sdk.saibo.utils.SS_SDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的界面
 */
class MineFragment : LazyVmFragment<FragmentMineBinding>() {
    /**
     * Holds the configured QQ string split on spaces: index 0 is shown as the label and index 1 is
     * appended to the QQ group link.
     */
    private var qqmsg: Array<String>? =null//qq客服
    var mineVM: MineVM? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration must come before any event can reach this fragment; it is paired with the
        // unregister call in onDestroyView.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViewModel() {
        mineVM = getFragmentViewModel(MineVM::class.java)
    }

    override fun resumeInit() {
        super.resumeInit()
        // Reloads user info and syncs the logout row with login state on every resume, because
        // login can change while another screen is showing.
        mineVM?.getUserInfo(true)
        binding.clLogout.visibility=if (CacheUtil.isLogin()) View.VISIBLE else View.GONE
    }
    override fun lazyInit() {
        // Binding the view model here lets the layout's data bindings read MineVM fields.
        binding.vm = mineVM
        //初始化QQ群
        val feedqq_for_android: String? = if (CacheUtil.appConfig != null) CacheUtil.appConfig?.feedqq_for_android else ""
        // 按空格拆分，第一段用于显示
        if (feedqq_for_android?.contains(" ")==true) {
            // For example, "GroupName 12345" gives ["GroupName", "12345"]. The contains(" ") check
            // guarantees at least two entries, so index 1 exists later. With no space, or a null
            // config, qqmsg stays null and the label keeps its layout text.
            qqmsg=feedqq_for_android.split(" ".toRegex()).toTypedArray()
            binding.tvQq.text=Html.fromHtml("<font color=\"#F24976\">" + qqmsg!![0] + "</font>")
        }
    }
    override fun observe() {
        super.observe()
        // Handles the result of the pause or resume request: the spinner is hidden and user info
        // is reloaded whatever the result. The success toast appears only when the returned text
        // equals the literal compared below.
        mineVM?.pauseBackData?.observe(viewLifecycleOwner,Observer { data ->
            if (data == null) return@Observer
            mineVM?.setPauseBackData()
            binding.loadingTip.dismiss()
            mineVM?.getUserInfo(true)//获取用户数据
            if (data == "操作成功") {
                toast(getString(R.string.text_switch_success))
            }
        })
        mineVM?.errorLiveData?.observe(this, Observer { error ->
            binding.loadingTip.dismiss()
            toast(error.errorMessage)
        })
        // Any change to the cached user info is pushed into the view model's points display.
        CacheUtil.userInfoBean.observe(this, Observer {
            mineVM?.setIntegral(it)
        })
    }
    override fun getLayoutId() = R.layout.fragment_mine
    override fun onClick() {
        //在线客服
        binding.tvOnlinekf.clickNoRepeat {
            // The configured customer service value is opened as a VIEW URI by whatever app
            // handles its scheme.
            val content = CacheUtil.appConfig?.customer_mobile
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val contentUrl = Uri.parse(content)
            intent.data = contentUrl
            startActivity(intent)
        }
        //QQ群
        binding.tvQq.clickNoRepeat{
            PopupDialog.create(context, getString(R.string.text_tip), getString(R.string.text_openqq), true, getString(R.string.text_open),
                {
                    // startActivity throws when no installed app handles the QQ scheme. The catch
                    // logs the error and tells the user to install QQ instead of crashing.
                    try {
                        // If the config had no space, the lookup falls back to an empty key.
                        val url = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + (qqmsg?.get(1) ?: ""))
                        val intent = Intent(Intent.ACTION_VIEW, url)//打开qq
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CatchExceptionHandler.getInstance().handleCatchException(e)
                        toast(getString(R.string.intallqq_first))
                    }
                }, getString(R.string.text_cancel)) { }.show()
        }
        //全部订单
        binding.llOrderList.clickNoRepeat {
            // Shared pattern for guarded actions: a logged-out user is sent to login and the
            // navigation is skipped.
            if (!CacheUtil.isLogin()) { CacheUtil.mainActivity?.openLoginActivity() }
            else { safeNavigate(R.id.action_main_fragment_to_myorder_fragment) }
        }
        //购买协议
        binding.llBuyProtocol.clickNoRepeat {
            if (!CacheUtil.isLogin()) { CacheUtil.mainActivity?.openLoginActivity() }
            else {
                val bundle = Bundle()
                bundle.putString("loadUrl", "https://www.vendor-site.example/article/client/6547.html")
                bundle.putString("title", "赛博用户协议")
                safeNavigate(R.id.action_main_fragment_to_web_fragment, bundle)
            }
        }
        //隐私协议
        binding.llPrivateProtocol.clickNoRepeat {
            if (!CacheUtil.isLogin()) { CacheUtil.mainActivity?.openLoginActivity() }
            else {
                val bundle = Bundle()
                bundle.putString("loadUrl", "https://www.vendor-docs.example/privacy/index.html")
                bundle.putString("title", "赛博隐私协议")
                safeNavigate(R.id.action_main_fragment_to_web_fragment, bundle)
            }
        }
        // Tapping the avatar, name or VIP time only prompts login; these taps do nothing when
        // already logged in.
        binding.ivHead.clickNoRepeat { if (!CacheUtil.isLogin()) { CacheUtil.mainActivity?.openLoginActivity() } }
        binding.tvName.clickNoRepeat { if (!CacheUtil.isLogin()) { CacheUtil.mainActivity?.openLoginActivity() } }
        binding.tvViptime.clickNoRepeat { if (!CacheUtil.isLogin()) { CacheUtil.mainActivity?.openLoginActivity() } }
        //暂停时间
        binding.btnPausetime.clickNoRepeat {
            if (!CacheUtil.isLogin()) {
                CacheUtil.mainActivity?.openLoginActivity()
            }else{
                // The spinner shown here is dismissed by the pauseBackData or errorLiveData
                // observers.
                binding.loadingTip.loading()
                // A status of "0" sends a "stop" request and any other value sends "open", so the
                // button toggles the membership pause.
                if (CacheUtil.userInfo?.vip_is_stopped=="0") {
                    mineVM?.setVipPause("stop")
                    // When stopping with zero time left and a connection active (speeding, or
                    // either of the two checked SDK states), every VPN is closed and listeners are
                    // told to clear their line data.
                    if (CacheUtil.userInfo?.lefttime_stamp==0L ) {//暂停 判断 无剩余时间
                        if (SwitchDetailFragment.isSpeeding || SS_SDK.getInstance().vpNstate == 2 || SS_SDK.getInstance().vpNstate == 1) {//判断 处于连接状态
                            CacheUtil.closeAllVpn()
                            EventBus.getDefault().post(LineDataCleanEvent(111, getString(R.string.text_nousetime)))//断开所有已连通线路
                        }
                    }
                } else {
                    mineVM?.setVipPause("open")
                }
            }
        }
        //网络延迟
        binding.clRetsetnet.clickNoRepeat {
            CacheUtil.mainActivity?.getPingInfo()
        }
        //退出登录
        binding.imgLogout.clickNoRepeat {
            if (!CacheUtil.isLogin()) {
                toast(getString(R.string.text_loginfirst))
                return@clickNoRepeat
            }
            // Logout runs only after the confirmation dialog is accepted. The success toast is
            // shown right after the call, without waiting for a result.
            DialogUtils.show(mActivity, getString(R.string.text_inf6), {
                mineVM?.logout()
                toast(getString(R.string.text_logout_success))
            })
        }
        //会员
        binding.imgBugvip.clickNoRepeat { (parentFragment as MainFragment).setCurrentItem(1) }
        //设置
        binding.clSetting.clickNoRepeat { safeNavigate(R.id.action_main_fragment_to_set_fragment) }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    //登录事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent) {
        // After login, the user info reload and the visible logout row replace the logged-out
        // placeholders set by logoutEvent.
        mineVM?.getUserInfo(true)//获取用户数据
        binding.clLogout.visibility = View.VISIBLE
    }

    //心跳事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun heartEvent(heartEvent1: HeartEvent1) {
        // Heartbeat refreshes are skipped while the fragment is not resumed, because resumeInit
        // reloads on return anyway.
        if (isResumed) {
            mineVM?.getUserInfo()//获取用户数据
        }
    }

    //退出登录事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun logoutEvent(logoutEvent: LogoutEvent) {
        // Both the view model fields and the views are reset, so bound and directly set values
        // show the same placeholder text and icon.
        mineVM?.ivIcon?.set(ContextCompat.getDrawable(BaseApp.context, R.mipmap.sb_icon_unlogin))
        binding.ivHead.setImageDrawable(ContextCompat.getDrawable(BaseApp.context, R.mipmap.sb_icon_unlogin))
        binding.tvName.text = getString(R.string.text_loginfirst)
        binding.tvViptime.text = getString(R.string.text_tologin)
        binding.clLogout.visibility = View.GONE
        mineVM?.isLogoutVisible?.set(View.GONE)
        mineVM?.ivIcon?.set(ContextCompat.getDrawable(BaseApp.context, R.mipmap.sb_icon_unlogin))
        mineVM?.username?.set(getString(R.string.text_loginfirst))
        mineVM ?.viptime?.set(getString(R.string.text_tologin))
    }


}
