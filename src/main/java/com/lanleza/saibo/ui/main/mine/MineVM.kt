/*
 * Backs the account screen with observable fields for the name, icon, membership text and button
 * visibility, all starting in their logged-out state. getUserInfo fetches the profile through
 * MineRepo when logged in, caches it in CacheUtil and its MMKV store, and publishes it through
 * CacheUtil._userInfoBean. setIntegral turns a UserInfoBean into the displayed text and buttons.
 * setVipPause sends the pause switch and holds the reply in pauseBackData until setPauseBackData
 * clears it.
 */
package com.lanleza.saibo.ui.main.mine

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DateUtil

class MineVM : BaseViewModel() {
    val username = ObservableField<String>().apply { set(BaseApp.context.getString(R.string.text_login_reg)) }
    val isLogoutVisible = ObservableField(View.GONE)
    val isPauseVisible = ObservableField(View.GONE)

    private val _pauseBackData = MutableLiveData<String?>()
    val pauseBackData: LiveData<String?> = _pauseBackData

    val pauseShow = ObservableField<String>().apply { set(BaseApp.context.getString(R.string.text_pause)) }
    val ivIcon =
        ObservableField<Drawable>().apply { set(ContextCompat.getDrawable(BaseApp.context, R.mipmap.sb_icon_unlogin)) }

    val viptime = ObservableField<String>().apply { set(BaseApp.context.getString(R.string.text_tologin)) }

    /**
     * The repository is created on first use.
     */
    private val repo by lazy { MineRepo() }

    fun logout() {
        launch { repo.logout() }
    }

    fun setVipPause(vipOpen: String) {
        // Whatever setVipPause returns, null included, becomes the new value.
        launch { _pauseBackData.value = repo.setVipPause(vipOpen) }
    }

    fun setPauseBackData() {
        // The switch answer is shown once: null, which the observer skips, is what a rebuilt view
        // gets again.
        _pauseBackData.postValue(null)
    }

    fun getUserInfo(forceRequest: Boolean = false) {
        launch {
            if (CacheUtil.isLogin) {
                // Skip the request while cached info is under a minute old, unless forced
                if (CacheUtil.userInfo != null && !forceRequest && System.currentTimeMillis() - CacheUtil.request_time_tag <= 60000) {
                    return@launch
                }
                val userinfo = repo.getUserInfo()
                // The stamp is taken after the reply arrives, so the one-minute window counts from
                // the response.
                CacheUtil.request_time_tag = System.currentTimeMillis()
                // The profile is also persisted under the key "usermaininfo".
                CacheUtil.mmkv.encode("usermaininfo", userinfo)
                CacheUtil._userInfoBean.value = userinfo
            }
        }
    }

    fun setIntegral(integralBean: UserInfoBean?) {
        // The pause button is hidden first so it shows only in the pause case below. A null bean
        // does nothing else, so the other fields keep their previous values.
        isPauseVisible.set(View.GONE)
        if (integralBean != null) {
            isLogoutVisible.set(View.VISIBLE)
            ivIcon.set(ContextCompat.getDrawable(BaseApp.context, R.mipmap.sb_icon_login))
            // Email is the fallback when phone is null or empty.
            if (integralBean.phone.isNullOrEmpty()) {
                username.set(BaseApp.context.getString(R.string.text_account) + integralBean.email)
            } else {
                username.set(BaseApp.context.getString(R.string.text_account) + integralBean.phone)
            }
            // end_time is multiplied by 1000 before formatting, so 1700000000 is passed as
            // 1700000000000.
            val timestr = DateUtil.formatTimesDate(integralBean.end_time * 1000)
            val left_time = DateUtil.ms2DHM(integralBean.lefttime_stamp)
            val vip_left_time = DateUtil.ms2H(integralBean.vip_lefttime_stamp)
            // A positive remaining pause time selects the two-line pause text. The button reads as
            // pause when vip_is_stopped is "0" and as open for any other value.
            if (integralBean.vip_lefttime_stamp > 0) {
                viptime.set(
                    BaseApp.context.getString(R.string.text_vip_pause_left) +
                            vip_left_time +
                            "\n" +
                            BaseApp.context.getString(R.string.text_vip_common_left) +
                            left_time
                )
                pauseShow.set(if (integralBean.vip_is_stopped == "0") BaseApp.context.getString(R.string.text_pause) else BaseApp.context.getString(R.string.text_open1))
                isPauseVisible.set(View.VISIBLE)
            } else {
                // Only "1" selects the mobile end label. Any other value, null included, gets the
                // common labels. Both texts end with the same remaining time.
                if (integralBean.is_mobile_time == "1") {
                    viptime.set(
                        BaseApp.context.getString(R.string.text_vip_mobile_end) +
                                timestr +
                                "\n" +
                                BaseApp.context.getString(R.string.text_vip_mobile_left) +
                                left_time
                    )
                } else {
                    viptime.set(
                        BaseApp.context.getString(R.string.text_vip_common_end) +
                                timestr +
                                "\n" +
                                BaseApp.context.getString(R.string.text_vip_common_left) +
                                left_time
                    )
                }
            }
        }
    }

}
