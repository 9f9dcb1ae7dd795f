/*
 * Shows the recharge products, runs the purchase flow and confirms the result. The productList
 * observer splits products into gnList and gwList, shows one list in the adapter and preselects
 * its first item as productBean. The buy button checks login, product and agreement, then goes
 * through PopupDialog and, for non-renewal products, RechargeConfigDialog before calling
 * getRechargeInfo. The payOrderInfo observer sends the order to a QR dialog, PayUtils,
 * OpenAuthTask, WXPayUtils or the web fragment. Results come back through onResult,
 * openAuthCallback, EventBus events or the QR polling timer, and are settled by queryOrder using
 * curTradeOrderNo, with isPaying, couponId, rechageType and isZdxf as shared state.
 */
package com.lanleza.saibo.ui.main.recharge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.alipay.sdk.app.OpenAuthTask
import com.google.gson.Gson
import com.lanleza.saibo.R
import com.lanleza.saibo.alipay.PayUtils
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.LazyVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.http.ApiException
import com.lanleza.saibo.bean.DiscountBean
import com.lanleza.saibo.bean.DiscountBeanList
import com.lanleza.saibo.bean.OrderQueryBean
import com.lanleza.saibo.bean.PayOrderBean
import com.lanleza.saibo.bean.PayOrderWXBean
import com.lanleza.saibo.bean.ProductBean
import com.lanleza.saibo.bean.ProductListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.databinding.FragmentRechargeBinding
import com.lanleza.saibo.event.HeartEvent1
import com.lanleza.saibo.event.LoginEvent
import com.lanleza.saibo.event.LogoutEvent
import com.lanleza.saibo.event.PayPalEvent
import com.lanleza.saibo.event.WxPayEvent
import com.lanleza.saibo.utils.Base64Util
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.dialog.qrrecharge.QRRechargeDialog
import com.lanleza.saibo.view.dialog.recharge.RechargeConfigDialog
import com.lanleza.saibo.view.dialog.recharge.RechargeDialogListener
import com.lanleza.saibo.wxapi.WXPayUtils
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PayUtils.PayCallback so that PayUtils.pay in the pay_type "5" branch reports back to
 * onResult.
 */
class RechargeFragment : LazyVmFragment<FragmentRechargeBinding>(), PayUtils.PayCallback {
    /**
     * Assigned in initViewModel; it is nullable, so each call made through ?. does nothing until
     * then.
     */
    private var rechargeVM: RechargeVM? = null
    var rechargeConfigDialog: RechargeConfigDialog? = null//配置充值信息的dialog

    private var qrRechargeDialog: QRRechargeDialog? = null//二维码 充值dialog
    var productBean: ProductBean? = null//当前选中的充值商品
    /**
     * Set true when an order request goes out and cleared on failure, cancel or query result; the
     * buy button refuses a new order while it is true.
     */
    var isPaying = false//是否正在支付，用于判断是否在支付中
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with unregister in onDestroyView, so each new view registers once; EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViewModel() {
        rechargeVM = getFragmentViewModel(
            RechargeVM::class.java
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // This loading overlay stays up until the productList observer or an error dismisses it.
        binding.loadingTip.loading()
        rechargeVM?.getProductInfo()
    }

    override fun resumeInit() {
        super.resumeInit()
        rechargeVM?.getUserInfo()

    }
    override fun lazyInit() {
        // vm is bound before initView so the layout's data binding reads the same rechargeVM the
        // observers update.
        binding.vm = rechargeVM
        initView()
    }

    override fun observe() {
        super.observe()
        CacheUtil.userInfoBean.observe(viewLifecycleOwner) { userBean: UserInfoBean? ->
            rechargeVM?.setIntegral(userBean)
        }

        rechargeVM?.productList?.observe(viewLifecycleOwner) { infoBean: ProductListBean ->
            gnList.clear()
            gwList.clear()
            // Sorting example: types [2, 27, 6, 28, 5] give gnList [27, 2] and gwList [28, 6];
            // type 5 matches neither group and is dropped. Types 27 and 28 are inserted at index
            // 0, so they lead their lists. map is used only for its side effects and its result is
            // discarded.
            infoBean.list?.map {
                if (it.type != "2" && it.type != "4" && it.type != "27") {
                    if (it?.type == "6" || it?.type == "8" || it?.type == "28") {
                        if (it?.type == "28") {
                            gwList.add(0, it)
                        } else {
                            gwList.add(it)
                        }
                    }
                } else {
                    if (it?.type == "27") {
                        gnList.add(0, it)//续费置顶
                    } else {
                        gnList.add(it)
                    }
                }
                // Every item, including dropped ones, gets descVisable; only types 4 and 8 show
                // the description.
                if (it?.type == "4" || it?.type == "8") {
                    it?.descVisable = View.VISIBLE
                } else {
                    it?.descVisable = View.GONE
                }
            }

            // gnEnable is true exactly when the gw list is the one on screen; btnGn and btnGw flip
            // it the same way.
            rechargeVM?.gnEnable?.set(gnList.size == 0)
            rechargeVM?.gnVisible?.set(if (gnList.size > 0) View.VISIBLE else View.GONE)
            // The gw tab also needs CacheUtil.supportBackMainland, so with that flag off only the
            // gn tab is shown.
            rechargeVM?.gwVisible?.set(if (gwList.size > 0 && CacheUtil.supportBackMainland) View.VISIBLE else View.GONE)
            // The gn list wins when it has items, otherwise the gw list is used; selected is set
            // before submitList so the first row is drawn checked.
            if (gnList.size > 0) {
                gnList[0].selected = true
                productBean = gnList[0]
                adapter.submitList(gnList)
                rechargeVM?.foruser?.set(getString(R.string.text_fit_in))
            } else {
                gwList[0].selected = true
                productBean = gwList[0]
                rechargeVM?.foruser?.set(getString(R.string.text_fit_out))
                adapter.submitList(gwList)
            }
            showCurData()

            binding.loadingTip.dismiss()
        }

        // couponId resets to "0" whenever a new discount list arrives; the list is applied only if
        // the config dialog is still open, and the request dialog opened by onDiscountClick is
        // closed.
        rechargeVM?.discountListInfo?.observe(viewLifecycleOwner) { list ->
            couponId = "0"
            rechargeConfigDialog?.let {
                if (it.isShowing) {
                    it.setDiscountRV(list)
                }
            }
            CacheUtil.mainActivity?.dismissDialog()
        }

        rechargeVM?.payOrderInfo?.observe(viewLifecycleOwner) { payOrderbean: PayOrderBean? ->
            if(payOrderbean==null){
                return@observe
            }
            // The trade number is kept because every result path (onResult, openAuthCallback,
            // PayPalEvent, WxPayEvent) later queries this order.
            curTradeOrderNo = payOrderbean.trade_order_no!!
            if (payOrderbean.pay_type == "1") {
                // For QR payments both remaining-time stamps are saved so onQRCodeGetUserInfo can
                // detect success when either one grows.
                curLefttime = CacheUtil.userInfo!!.lefttime_stamp
                curVIpttime = CacheUtil.userInfo!!.vip_lefttime_stamp
                qrRechargeDialog =
                        QRRechargeDialog(mContext)
                qrRechargeDialog?.setCancelable(false)
                qrRechargeDialog?.setCanceledOnTouchOutside(false)
                qrRechargeDialog?.window?.setGravity(Gravity.CENTER)
                qrRechargeDialog?.setQRCodeInfo(
                    payOrderbean.pay_type,
                    payOrderbean.qrcode,
                    payOrderbean.money
                ) { isPaySuccess ->
                    if (isPaySuccess) {
                        isPaying = false
                        onQRCodeGetUserInfo()
                    } else {
                        binding.loadingTip.dismiss()
                    }
                }
            } else if (payOrderbean.pay_type == "2") {
                curLefttime = CacheUtil.userInfo!!.lefttime_stamp
                curVIpttime = CacheUtil.userInfo!!.vip_lefttime_stamp
                qrRechargeDialog =
                    QRRechargeDialog(mContext)
                qrRechargeDialog?.setCancelable(false)
                qrRechargeDialog?.setCanceledOnTouchOutside(false)
                qrRechargeDialog?.window?.setGravity(Gravity.CENTER)
                qrRechargeDialog?.setQRCodeInfo(
                    payOrderbean.pay_type,
                    payOrderbean.qrcode,
                    payOrderbean.money
                ) { isPaySuccess ->
                    if (isPaySuccess) {
                        isPaying = false
                        onQRCodeGetUserInfo()
                    } else {
                        binding.loadingTip.dismiss()
                    }
                }
            } else if (payOrderbean.pay_type == "5") {
                // pay_type "5" has two paths: with pay_url empty it pays with payurl through
                // PayUtils; otherwise pay_url is Base64-decoded to UTF-8 and sent as sign_params
                // to an OpenAuthTask Deduct task that reports to openAuthCallback.
                if (TextUtils.isEmpty(payOrderbean.pay_url)) {
                    PayUtils.pay(mActivity!!, payOrderbean.payurl, this@RechargeFragment)
                } else {
                    val map: MutableMap<String, String> = HashMap()
                    map["sign_params"] = String(
                        Base64Util.decode(payOrderbean?.pay_url),
                        Charsets.UTF_8
                    )
                    val task = OpenAuthTask(mActivity)
                    task.execute("saiboalidy", OpenAuthTask.BizType.Deduct, map, openAuthCallback, true)
                }
            } else if (payOrderbean.pay_type == "6") {
                // payurl is a JSON string parsed by Gson into PayOrderWXBean; the payment outcome
                // comes back later as a WxPayEvent.
                val payurl = payOrderbean.payurl
                val gson = Gson()
                if (payurl != null) {
                    val payOrderWXBean = gson.fromJson(payurl, PayOrderWXBean::class.java)
                    WXPayUtils.toWXPayNotSign(mContext, payOrderWXBean)
                } else {
                    binding.loadingTip.dismiss()
                    getString(R.string.nowxpay).toast()
                }
            } else if (payOrderbean.pay_type == "7") {
                // pay_type "7" opens payurl in the web fragment; the order is queried again when a
                // PayPalEvent arrives.
                val bundle = Bundle()
                bundle.putString("loadUrl", payOrderbean?.payurl)
                bundle.putString("title", getString(R.string.text_paypal))
                safeNavigate(R.id.action_main_fragment_to_web_fragment, bundle)
            }
            // Runs after every pay_type branch, including values that match none of them.
            rechargeVM?.setRechargeInfo()
        }

        // A null value is skipped; otherwise loading ends, the coupon resets and isPaying clears
        // whatever the order state is.
        rechargeVM?.orderQueryInfo?.observe(viewLifecycleOwner) { infoBean: OrderQueryBean? ->
            if (infoBean == null) {
                return@observe
            }
            couponId = "0"
            binding.loadingTip.dismiss()
            isPaying = false
            // "TRADE_SUCCESS" and "SUCCESS" both count as paid; the forced getUserInfo(true)
            // refreshes the member time, and isZdxf only picks which success toast is shown.
            if (infoBean?.trade_state == "TRADE_SUCCESS" || infoBean?.trade_state == "SUCCESS") {
                rechargeVM?.getUserInfo(true)
                if (isZdxf)
                    getString(R.string.text_order_zdxf_success).toast()
                else
                    getString(R.string.text_order_success).toast()
                isZdxf = false
            } else {
                getString(R.string.text_order_failed).toast()
                isZdxf = false
            }
            rechargeVM?.setRechargeInfo()

        }

        rechargeVM?.emptyLiveDate?.observe(viewLifecycleOwner) {
            CacheUtil.mainActivity?.dismissDialog()
            rechargeConfigDialog?.let {
                if (it.isShowing) {
                    couponId = "0"
                    it.setDiscountRV(DiscountBeanList())
                }
            }
        }

        // Every error resets the recharge info and closes both loading indicators before the
        // code-specific handling below.
        rechargeVM?.errorLiveData?.observe(viewLifecycleOwner) { error: ApiException? ->
            if (error == null) {
                return@observe
            }
            rechargeVM?.setRechargeInfo()
            binding.loadingTip.dismiss()
            CacheUtil.mainActivity?.dismissDialog()
            // For these three codes isPaying and the coupon are cleared at once, and the dialog
            // offers cancel or opening customer_mobile with ACTION_VIEW.
            if (error.errorCode == 100207 || error.errorCode == 100206 || error.errorCode == 100209) {
                isPaying = false
                couponId = "0"
                PopupDialog.create(
                    mContext, getString(R.string.text_tip),
                    error.errorMessage, false,
                    getString(R.string.text_cancel),
                    { }, getString(R.string.text_online_kf),
                    { v: View? ->
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.data = Uri.parse(CacheUtil.appConfig?.customer_mobile)
                        startActivity(intent)
                    }
                ).show()
            } else if (error.errorCode == 100208 || error.errorCode == 100205) {
                PopupDialog.create(
                    mContext, getString(R.string.text_tip),
                    error.errorMessage, false,
                    getString(R.string.text_online_kf),
                    { v: View? ->
                        isPaying = false
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.data = Uri.parse(CacheUtil.appConfig?.customer_mobile)
                        startActivity(intent)
                        couponId = "0"
                    }, getString(R.string.text_recharge1),
                    { v: View? ->
                        rechargeVM?.getRechargeInfo(
                            rechageType,
                            productBean!!.a_price.toString(),
                            productBean!!.id,
                            "0",
                            couponId,
                            "0"
                        )
                        binding.loadingTip.loading()
                    }).show()
            } else {
                isPaying = false
            }
        }
    }


    /**
     * Created on first use in initView; mActivity must be set by then because of the cast.
     */
    private val adapter by lazy { ProductListAdapter(mActivity as Context) }

    /**
     * Types 27 and 28 are renewal products and show the renewal block with its own checkbox; for
     * example, an a_price of 15 puts 15 into the cbBuy1 text. productBean must be non-null here.
     */
    private fun showCurData() {
        if (productBean!!.type == "27" || productBean!!.type == "28") {
            //这个是续费产品
            binding.normalLl.visibility = View.GONE
            binding.xufeiLl.visibility = View.VISIBLE
            binding.cbBuy1.text = "到期前一天按照${productBean!!.a_price}元自动续费，可随时取消"
        } else {
            //这个是常规产品
            binding.normalLl.visibility = View.VISIBLE
            binding.xufeiLl.visibility = View.GONE
        }
    }

    override fun initView() {
        super.initView()
        // When supportBackMainland is off, a different banner image is used.
        if (!CacheUtil.supportBackMainland) {
            binding.ivShow.setImageResource(R.mipmap.sb_vip_show1)
        }
        binding.rvProductlist.adapter = adapter
        // A tapped item becomes productBean, which the buy button and showCurData then use.
        adapter.setOnItemClickListener { data, view ->
            productBean = data
            showCurData()
        }
    }

    /**
     * Rebuilt on every productList emission; the same list objects are handed to the adapter.
     */
    private var gnList = ArrayList<ProductBean>()
    private var gwList = ArrayList<ProductBean>()

    override fun getLayoutId() = R.layout.fragment_recharge

    /**
     * Clears selected on both lists so that, after a tab switch, only the new first item is
     * checked.
     */
    private fun resetProductCheck() {
        gnList.map {
            it.selected = false
        }
        gwList.map {
            it.selected = false
        }
    }

    override fun onClick() {
        // Tab switch selects the first product of that list, so gnList must not be empty when this
        // button can be tapped.
        binding.btnGn.clickNoRepeat {
            resetProductCheck()
            gnList[0].selected = true
            productBean = gnList[0]
            adapter.submitList(gnList)
            rechargeVM?.gnEnable?.set(false)
            rechargeVM?.foruser?.set(getString(R.string.text_fit_in))
            showCurData()
        }
        binding.btnGw.clickNoRepeat {
            resetProductCheck()
            gwList[0].selected = true
            productBean = gwList[0]
            adapter.submitList(gwList)
            rechargeVM?.gnEnable?.set(true)
            rechargeVM?.foruser?.set(getString(R.string.text_fit_out))
            showCurData()
        }

        binding.tvBuy.clickNoRepeat {
            val bundle = Bundle()
            bundle.putString("loadUrl", "https://www.vendor.example/article/client/6547.html")
            bundle.putString("title", "示例用户协议")
            safeNavigate(R.id.action_main_fragment_to_web_fragment, bundle)
        }

        binding.tvBuy1.clickNoRepeat {
            val bundle = Bundle()
            bundle.putString("loadUrl", "https://www.vendor.example/article/19801.html")
            bundle.putString("title", "自动续费协议")
            safeNavigate(R.id.action_main_fragment_to_web_fragment, bundle)
        }

        binding.ivHead.clickNoRepeat {
            if (!CacheUtil.isLogin()) {
                CacheUtil.mainActivity?.openLoginActivity()
            }
        }

        binding.tvName.clickNoRepeat {
            if (!CacheUtil.isLogin()) {
                CacheUtil.mainActivity?.openLoginActivity()
            }
        }
        binding.tvViptime.clickNoRepeat {
            if (!CacheUtil.isLogin()) {
                CacheUtil.mainActivity?.openLoginActivity()
            }
        }

        // The checkbox only changes the buy button's background; the click handler reads isChecked
        // again itself.
        binding.cbBuy.setOnCheckedChangeListener { button: CompoundButton?, ischeck: Boolean ->
            if (ischeck) {
                binding.btnBuyvip.setBackgroundResource(R.drawable.btn_normal_corner1)
            } else
                binding.btnBuyvip.setBackgroundResource(R.drawable.btn_normal_corner3)
        }

        // Checks run in order: login, selected product, the agreement checkbox that fits the
        // product type (cbBuy1 for 27/28, cbBuy otherwise), then isPaying; only then is the
        // confirmation shown, flagged as renewal for types 27 and 28.
        binding.btnBuyvip.clickNoRepeat {
            if (!CacheUtil.isLogin()) {
                CacheUtil.mainActivity?.openLoginActivity()
                return@clickNoRepeat
            }
            if (productBean == null) {
                getString(R.string.text_toselect_product).toast()
                return@clickNoRepeat
            }
            if (productBean?.type == "27" || productBean?.type == "28") {
                if (!binding.cbBuy1.isChecked) {
                    getString(R.string.sure_btncheck1).toast()
                    return@clickNoRepeat
                }
            }
            if (productBean?.type != "27" && productBean?.type != "28") {
                if (!binding.cbBuy.isChecked) {
                    getString(R.string.sure_btncheck).toast()
                    return@clickNoRepeat
                }
            }
            if (isPaying) {
                getString(R.string.text_order_dealing).toast()
                return@clickNoRepeat
            }
            showRechargeDialog(productBean?.type == "27" || productBean?.type == "28")
        }
    }

    /**
     * For renewal products the config dialog is skipped and an order of type "5" with no coupon is
     * requested directly. Other products open RechargeConfigDialog, which needs productList's
     * exchange_rate to be loaded, and its listener places the order or loads discounts.
     */
    private fun showRechargeDialog(iszdxf:Boolean) {
        PopupDialog.create(
            mContext, "充值提示",
            "示例加速器仅支持加速境内、境外法律法规允许访问的内容，无翻墙功能，是否确认充值?", true,
            "确认充值", { v: View? ->
                if(iszdxf){
                    couponId = "0"
                    rechargeConfigDialog?.dismiss()
                    isPaying = true
                    rechageType = "5"
                    rechargeVM?.getRechargeInfo(
                        "5",
                        productBean!!.a_price.toString(),
                        productBean!!.id,
                        "0",
                        couponId,  "1")
                    binding.loadingTip.loading()
                }else {
                    rechargeConfigDialog =
                        RechargeConfigDialog(
                            mContext,
                            productBean,
                            rechargeVM?.productList?.value?.exchange_rate!!,
                            object : RechargeDialogListener {
                                override fun onBuyClick(
                                    rechageType1: String,
                                    discountBean: DiscountBean?
                                ) {
                                    // With no discount picked the coupon id falls back to "0", the
                                    // same value used everywhere else for no coupon.
                                    couponId = discountBean?.id ?: "0"
                                    rechargeConfigDialog?.dismiss()
                                    isPaying = true
                                    // Saved so the retry button in the error dialog uses the same
                                    // payment type.
                                    rechageType = rechageType1
                                    rechargeVM?.getRechargeInfo(
                                        rechageType,
                                        productBean!!.a_price.toString(),
                                        productBean!!.id,
                                        "0",
                                        couponId,
                                        "1"
                                    )
                                    binding.loadingTip.loading()
                                }

                                // The reply lands in discountListInfo or emptyLiveDate, and both
                                // close this request dialog.
                                override fun onDiscountClick() {
                                    rechargeVM?.getDiscountInfo()
                                    CacheUtil.mainActivity?.showDialog(getString(R.string.text_request))
                                }
                            })
                    rechargeConfigDialog?.dismissAnim(SlideBottomExit())
                    rechargeConfigDialog?.window?.setGravity(Gravity.BOTTOM)//让dialog显示在屏幕底部
                    rechargeConfigDialog?.show()
                }
            }, "取消",
            { v: View? -> }
        ).show()
    }

    /**
     * Status 9000 counts as signing success: isZdxf is set so the order-query toast uses the
     * renewal message, then the order is queried; any other status clears isPaying and ends
     * loading.
     */
    val openAuthCallback = OpenAuthTask.Callback { status, result, memo ->
        if (status == 9000) {
            isZdxf=true
            rechargeVM?.queryOrder(curTradeOrderNo)
        } else {
            isPaying = false
            binding.loadingTip.dismiss()
            "签约失败".toast()
        }
    }

    /**
     * Cancelling the timer stops any QR polling still running after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent) {
        rechargeVM?.getUserInfo(true)
    }

    /**
     * Heartbeat refreshes are skipped while the fragment is not resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun heartEvent(heartEvent1: HeartEvent1) {
        if (isResumed)
            rechargeVM?.getUserInfo()
    }

    /**
     * Sticky, so a LogoutEvent posted before this fragment registered is delivered on register and
     * the header still resets. Both the ViewModel fields and the bound views are set directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun logoutEvent(logoutEvent: LogoutEvent) {
        rechargeVM?.ivIcon?.set(
            ContextCompat.getDrawable(
                BaseApp.context,
                R.mipmap.sb_icon_unlogin
            )
        )
        binding.ivHead.setImageDrawable(
            ContextCompat.getDrawable(
                BaseApp.context,
                R.mipmap.sb_icon_unlogin
            )
        )
        binding.tvName.setText(getString(R.string.text_loginfirst))
        binding.tvViptime.setText(getString(R.string.text_tologin))
        rechargeVM?.ivIcon?.set(
            ContextCompat.getDrawable(
                BaseApp.context,
                R.mipmap.sb_icon_unlogin
            )
        )

        rechargeVM?.username?.set(getString(R.string.text_loginfirst))
        rechargeVM?.viptime?.set(getString(R.string.text_tologin))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paypalEvent(payPalEvent: PayPalEvent) {
        rechargeVM?.queryOrder(curTradeOrderNo)
    }

    /**
     * On errCode 0, isPaying stays true until the orderQueryInfo observer clears it, which blocks
     * a second purchase meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxPayEvent(wxPayEvent: WxPayEvent) {
        if (wxPayEvent.errCode == 0) {
            isPaying = true
            getString(R.string.text_pay_success).toast()
            rechargeVM?.queryOrder(curTradeOrderNo)
        } else {
            binding.loadingTip.dismiss()
            isPaying = false
            getString(R.string.text_pay_failed).toast()
        }
    }

    /**
     * Replaced rather than reused in onQRCodeGetUserInfo, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    private var timer: Timer = Timer()

    private var curTradeOrderNo: String = ""
    /**
     * Polls on the Timer's background thread every 5000 ms starting now. timerdown counts 10 runs,
     * so at most 10 checks are made, the last at about 45 s. It stops early once either stamp
     * exceeds the snapshot from payOrderInfo.
     */
    private fun onQRCodeGetUserInfo() {
        timer.cancel()
        timer = Timer()
        var timerdown: Int = 10
        timer.schedule(object : TimerTask() {
            override fun run() {
                timerdown--
                if (timerdown == 0)
                    // TimerTask.cancel only stops future runs, so this run still does the check
                    // below.
                    cancel()
                if (CacheUtil.userInfo!!.lefttime_stamp > curLefttime || CacheUtil.userInfo!!.vip_lefttime_stamp > curVIpttime) {//充值成功
                    cancel()
                } else {
                    rechargeVM?.getUserInfo(true)
                }
            }
        }, Date(), 5000)
    }

    /**
     * isPaying is cleared first and set back only for "9000", where queryOrder will clear it
     * later; loading is dismissed only when no query is pending. For a status not listed, tip
     * stays empty.
     */
    override fun onResult(result: Map<String, String>?) {
        val resultStatus = result!!["resultStatus"]
        var tip: String = ""
        isPaying = false
        when (resultStatus) {
            "9000" -> {//支付完成
                isPaying = true
                rechargeVM?.queryOrder(curTradeOrderNo)
                tip = "订单支付成功"
            }

            "4000" -> tip = "订单支付失败,请检查支付宝APP是否安装"

            "5000" -> tip = "重复请求"

            "6001" -> tip = "用户中途取消"

            "6002" -> tip = "网络连接出错"

            "6004", "8000" -> tip = "正在处理中"
        }
        if (!isPaying)
            binding.loadingTip.dismiss()
        tip.toast()
    }

    /**
     * Snapshots taken when a QR order is created, compared against CacheUtil.userInfo while
     * polling.
     */
    var curLefttime = 0L
    var curVIpttime = 0L

    /**
     * Set only by openAuthCallback and reset after the order query result, so it affects one
     * success toast.
     */
    private var isZdxf: Boolean=false
    private var couponId: String = "0"
    /**
     * Defaults to "7"; set from the config dialog or to "5" for renewal orders, and reused by the
     * error retry.
     */
    var rechageType: String = "7"

}
