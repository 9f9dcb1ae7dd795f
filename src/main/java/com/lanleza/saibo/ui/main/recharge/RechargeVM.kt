/*
 * Holds the recharge screen's state: text, icon and visibility fields for the layout, plus
 * read-only LiveData for the product list, pay order, coupon list and order-query result. Each
 * fetch method runs one repo call inside the base class's launch and stores the answer in the
 * matching private MutableLiveData. getUserInfo refreshes the user cached in CacheUtil, and
 * setIntegral turns a UserInfoBean into the account and VIP-time text. setRechargeInfo clears the
 * pay, query and error values.
 */
package com.lanleza.saibo.ui.main.recharge

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.DiscountBeanList
import com.lanleza.saibo.bean.OrderQueryBean
import com.lanleza.saibo.bean.PayOrderBean
import com.lanleza.saibo.bean.ProductListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DateUtil

class RechargeVM : BaseViewModel() {

    /**
     * These fields start in the logged-out state. setIntegral replaces them when it is given a
     * user, and no code here sets them back.
     */
    val username = ObservableField<String>().apply { set(BaseApp.context.getString(R.string.text_login_reg)) }
    val ivIcon = ObservableField<Drawable>().apply { set(BaseApp.context.let { ContextCompat.getDrawable(BaseApp.context, R.mipmap.sb_icon_unlogin) }) }
    val foruser = ObservableField<String>().apply { set(BaseApp.context.getString(R.string.text_fit_in)) }
    val gnEnable = ObservableField<Boolean>().apply { set(false) }

    val gnVisible = ObservableField<Int>().apply { set(View.GONE) }
    val gwVisible = ObservableField<Int>().apply { set(View.GONE) }

    val viptime = ObservableField<String>().apply { set(BaseApp.context.getString(R.string.text_tologin)) }


    private val _productList = MutableLiveData<ProductListBean>()
    val productList: LiveData<ProductListBean> get() =  _productList

    private val _payOrderInfo = MutableLiveData<PayOrderBean?>()
    val payOrderInfo: LiveData<PayOrderBean?> get() =  _payOrderInfo

    private val _discountListInfo = MutableLiveData<DiscountBeanList>()
    val discountListInfo: LiveData<DiscountBeanList> get() =  _discountListInfo

    private val _orderQueryInfo = MutableLiveData<OrderQueryBean?>()
    val orderQueryInfo: LiveData<OrderQueryBean?> get() =  _orderQueryInfo

    /**
     * The repo is created on first use, so building the view model makes no repo.
     */
    private val repo by lazy { RechargeRepo() }



    /**
     * 获取产品信息
     */
    fun getProductInfo(){
        launch {
            _productList.value = repo.getProductInfo()
        }
    }

    fun setRechargeInfo(){
        // The pay, query and error answers are shown once: null, which their observers skip, is
        // what a rebuilt view gets again. postValue applies on a later main-thread pass rather
        // than immediately.
        _payOrderInfo.postValue(null)
        _orderQueryInfo.postValue(null)
        errorLiveData.postValue(null)
    }

    /**
     * 获取支付订单信息
     */
    fun getRechargeInfo(pay_type:String,money:String,product_id:String,is_discount:String,coupon_id:String,is_check:String){
        launch {
            _payOrderInfo.value = repo.getRechargeInfo(pay_type,money,product_id,is_discount,coupon_id,is_check)
        }
    }

    /**
     * 获取优惠券列表
     */
    fun getDiscountInfo(){
        launch {
            _discountListInfo.value = repo.getDiscountInfo()
        }
    }

    /**
     * 查询支付订单
     */
    fun queryOrder(trade_order_no:String){
        launch {
            _orderQueryInfo.value = repo.queryOrder(trade_order_no)
        }
    }


    /**
     * 获取用户信息
     * @param forceRequest 强制网络请求
     */
    fun getUserInfo( forceRequest:Boolean  = false) {
        launch {
            // A fetch needs a login plus one of three things: no cached user, a forced call, or
            // more than 60000 ms since the last fetch. For example, a fetch that ended at 10:00:00
            // means a plain call at 10:00:30 does nothing and one at 10:01:05 fetches.
            if (CacheUtil.isLogin() && ((CacheUtil.userInfo == null || forceRequest) || System.currentTimeMillis() - CacheUtil.request_time_tag > 1000 * 60)) {
                val loginBean = repo.getUserInfo()
                // The time is taken after the response arrives, so the 60-second window starts
                // from the response time.
                CacheUtil.request_time_tag = System.currentTimeMillis()
                // The user is saved in mmkv under "usermaininfo" before it is published, so
                // readers of the saved copy and observers get the same bean.
                CacheUtil.mmkv.encode("usermaininfo", loginBean)
                CacheUtil._userInfoBean.value = loginBean
            }
        }
    }


    /**
     * With a null bean, all fields keep their current values.
     */
    fun setIntegral(integralBean: UserInfoBean?) {
        if (integralBean != null) {
            ivIcon.set( BaseApp.context.let {
                ContextCompat.getDrawable(
                    it,
                    R.mipmap.sb_icon_login
                )
            })

            // The phone number is shown first. The email is used only when the phone is null or
            // empty.
            if(integralBean.phone.isNullOrEmpty()){
                username.set( BaseApp.context.getString(R.string.text_account ) + "" + integralBean.email)
            }else{
                username.set( BaseApp.context.getString(R.string.text_account ) + "" +integralBean.phone)
            }
            // end_time is scaled by 1000 before formatting, which makes it milliseconds.
            val endTimeStr = com.lanleza.saibo.utils.DateUtil.formatTimesDate(integralBean.end_time * 1000)
            val lefttime_stamp = integralBean.lefttime_stamp
            val lefttime = com.lanleza.saibo.utils.DateUtil.ms2DHM(lefttime_stamp)
            // 剩余暂停时长
            val vip_lefttime_stamp = integralBean.vip_lefttime_stamp
            val vip_lefttime = DateUtil.ms2H(vip_lefttime_stamp)

            // A positive pause time shows the pause line and the common left line. Otherwise the
            // end date is shown, and is_mobile_time "1" picks the mobile labels. For example, a
            // pause time of 0 with "1" gives the mobile end and mobile left lines.
            if(vip_lefttime_stamp >0){
                viptime.set( BaseApp.context.getString(R.string.text_vip_pause_left) + "" + vip_lefttime +
                        "\n" + BaseApp.context.getString(R.string.text_vip_common_left) + "" + lefttime)
            }else{
                if(integralBean.is_mobile_time == "1"){
                    viptime.set( BaseApp.context.getString(R.string.text_vip_mobile_end) + "" + endTimeStr
                            + "\n" + BaseApp.context.getString(R.string.text_vip_mobile_left) + "" + lefttime)
                }else{
                    viptime.set( BaseApp.context.getString(R.string.text_vip_common_end) + "" + endTimeStr
                            + "\n" + BaseApp.context.getString(R.string.text_vip_common_left) + "" + lefttime)
                }
            }
        }
    }

}
