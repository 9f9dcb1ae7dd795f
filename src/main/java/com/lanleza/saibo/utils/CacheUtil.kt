/*
 * Keeps app-wide state in a companion object: MMKV-backed lookups for login, token, user and
 * config, mutable session flags, and helpers that annotate game lists with saved zone choices and
 * download progress. initMMKV must run before anything touches mmkv, since resetUser and the zone
 * and hidden-game helpers use it, while getUserInfo, getAppConfig, isLogin and getUserToken open
 * MMKV.defaultMMKV() on each call. The list helpers take download state from mainActivity's
 * downloadManager, so with no activity set they leave download fields as they are. resetUser stops
 * acceleration, posts logout events and clears the stored session.
 */
package com.lanleza.saibo.utils

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.lanleza.saibo.MainActivity
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.bean.AppConfigBean
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.bean.LocalGameListBean
import com.lanleza.saibo.bean.LocalGameListBeanItem
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FINISH
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_PAUSE
import com.lanleza.saibo.event.LineDataCleanEvent
import com.lanleza.saibo.event.LogoutEvent
import com.lanleza.saibo.ui.login.CountryCodeBean
import com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment
import com.lanleza.saibo.ui.main.normalgame.GameDetailFragment
import com.lanleza.saibo.utils.languagelib.MultiLanguageUtil
import com.sdk.saibo.utils.SS_SDK
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.EventBus

class CacheUtil {

    companion object {
        /**
         * Assigned only in initMMKV; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mmkv: MMKV



        /**
         * When null, every ?. chain in the list helpers yields null, so no download status or
         * progress gets written.
         */
        var mainActivity: MainActivity? = null

        var lineData: Line? = null

        var game_zone_id = ""  //记录加速ID
        var netflow =
            "0"      //是否开启网络测试  1开启 0关闭
        var channelGetPackageShow = false //渠道展示
        var openvpn_config = ""              //openvpn协议配置
        var allownopermission = false             //是否允许无权限使用国服
        var request_time_tag: Long =
            0L    //网络测试 时间戳
        var speed_starttime: Long =
            0L    //组装vpnModel 开始计时
        var person_mode =
            1           //默认选中的个人模式
        var supportAd = false   //按钮是否有广告   true有
        var singboxConfig =
            "" //singbox协议配置
        lateinit var countryCodeList: ArrayList<CountryCodeBean> //国家码
        var curChannel = "1"              //渠道id
        var curChannelName = "saibo"      //渠道名
        var ipType = "1"               //ip分区
        var supportDownload = false //是否开启站内下载
        var supportBackMainland =
            true  //是否支持返回境内
        var hideGameBeanData = arrayListOf<LocalGameListBeanItem>()   //存放隐藏的游戏
        var currentLanguage = 0          //当前语言

        val account = ""


        /**
         * Decodes the parcelable stored under usermaininfo, giving null when nothing is stored, as
         * after resetUser removes it.
         */
        fun getUserInfo() = MMKV.defaultMMKV().decodeParcelable("usermaininfo", UserInfoBean::class.java)

        fun getAppConfig() = MMKV.defaultMMKV().decodeParcelable("appConfig", AppConfigBean::class.java)

        // 属性写法的调用方读同一份缓存
        val userInfo: UserInfoBean? @JvmName("userInfo") get() = getUserInfo()
        val appConfig: AppConfigBean? @JvmName("appConfig") get() = getAppConfig()
        val isLogin: Boolean @JvmName("isLoginValue") get() = isLogin()

        // LiveData 作为属性存在

        val _userInfoBean = MutableLiveData<UserInfoBean>()
        /**
         * Both names refer to the same object; initMMKV seeds it from storage and resetUser posts
         * null to it.
         */
        val userInfoBean: MutableLiveData<UserInfoBean> = _userInfoBean

        val ADBEnable: Boolean
            get() {
                return false
            }


        /**
         * Must run once before any use of mmkv. Setting value directly rather than posting means
         * the caller has to be on the main thread.
         */
        fun initMMKV() {
            //MMKV 单进程配置
            mmkv = MMKV.defaultMMKV()
            // 当前语言
            currentLanguage = MultiLanguageUtil.getInstance().getLanguageType(BaseApp.context)

            _userInfoBean.value = getUserInfo()

        }

        /**
         * True only when the SDK reports state 2; every other state counts as not connected.
         */
        fun vpnStart(): Boolean {
            var vpnstatus = false
            // 2 表示加速已连接
            if (2 == SS_SDK.getInstance().vpNstate) {
                vpnstatus = true
            }
            return vpnstatus
        }

        fun isLogin(): Boolean {
            return MMKV.defaultMMKV().decodeBool("login", false)
        }

        fun getUserToken(): String {
            return MMKV.defaultMMKV().decodeString("usertoken", "")
        }

        /**
         * Acceleration is stopped and listeners are notified before the login flag, the cached
         * user and the token are cleared. The logout event is sticky, so subscribers that register
         * later still receive it, and postValue lets this run off the main thread, with observers
         * getting null afterwards.
         */
        fun resetUser(lineDataCleanEvent: LineDataCleanEvent = LineDataCleanEvent(0,"")) {
            closeAllVpn()
            EventBus.getDefault().post(lineDataCleanEvent)
            EventBus.getDefault().postSticky(LogoutEvent())
            mmkv.encode("login", false)
            mmkv.remove("usermaininfo")
            _userInfoBean.postValue(null)
            mmkv.remove("usertoken")
        }

        /**
         * 处理缓存数据 隐藏 下载进度
         */
        fun dealCacheData(localGameListBean: LocalGameListBean): LocalGameListBean {
            var newLocalGameListBean: LocalGameListBean
            var hideGameIDS: String
            // Cleared on every call, so it only holds the games hidden from the latest input.
            hideGameBeanData.clear()
            hideGameIDS = mmkv.decodeString("hideGameIDS", "")
            val visibleGameList = LocalGameListBean()
            // With no stored ids, the input list itself is returned and annotated in place rather
            // than copied.
            if (!TextUtils.isEmpty(hideGameIDS)) {
                //过滤隐藏的游戏
                localGameListBean.forEach {
                    // The stored string holds ids each followed by "&". For example, "3&15&" moves
                    // games 3 and 15 into hideGameBeanData.
                    if (hideGameIDS.split("&").contains(it.game_id.toString())) {
                        hideGameBeanData.add(it)
                    } else {
                        visibleGameList.add(it)
                    }
                }
                newLocalGameListBean = visibleGameList
            } else {
                newLocalGameListBean = localGameListBean
            }


            // Only the returned list gets zones and downloads applied; hidden games are not
            // annotated. Items change in place, so when nothing is hidden the caller's objects
            // change too.
            newLocalGameListBean.forEach {
                // The saved zone id is keyed by the game's name; an empty result, or an id
                // matching no zone, leaves currentZoneIndex as it was.
                val zoneID = mmkv.decodeString(it.name, "")
                if (zoneID != "") {
                    for (position in it.game_zones.indices) {
                        if (it.game_zones[position].game_zone_id == zoneID) {
                            it.currentZoneIndex = position
                            break
                        }
                    }

                }
                // Requires currentZoneIndex to lie within game_zones. Lookup uses only the
                // selected zone's URL: with zones 0 and 1 holding URLs a and b and zone 1
                // selected, only b is looked up, so zone 0 stays unmarked even if a has finished.
                val completedInfo =
                    mainActivity?.downloadManager?.completeInfo?.get(it.game_zones[it.currentZoneIndex].download_url.toString())
                val downloadingInfo =
                    mainActivity?.downloadManager?.downloadInfo?.get(it.game_zones[it.currentZoneIndex].download_url.toString())
                if (null != completedInfo) {

                    it.game_zones.forEach { gameZone ->
                        if (completedInfo.url == gameZone.download_url)
                            gameZone.downloadStatus = DOWNLOAD_STATE_FINISH
                    }
                }
                // Checked after the completed entry, so a URL found in both maps ends as paused
                // with the in-progress value.
                if (null != downloadingInfo) {


                    it.game_zones.forEach { gameZone ->
                        if (downloadingInfo.url == gameZone.download_url) {
                            gameZone.downloadStatus = DOWNLOAD_STATE_PAUSE
                            // A downloading entry must carry intProgress, or !! throws.
                            gameZone.progress = (downloadingInfo.intProgress)!!
                        }
                    }
                }
            }

            return newLocalGameListBean

        }

        /**
         * 处理缓存数据 区服选择 下载进度
         */
        fun dealCacheData(mulSerGameList: MutableList<MulSerGameListBean>) {


            // Does the same zone restoring and download marking as the list overload, but over
            // childfield, with no hiding and no return value; items are changed in place.
            mulSerGameList.forEach {
                val zoneID = mmkv.decodeString(it.name, "")
                if (zoneID != "") {
                    for (position in it.childfield.indices) {
                        if (it.childfield[position].game_zone_id == zoneID) {
                            it.currentZoneIndex = position
                            break
                        }
                    }

                }
                val completedInfo =
                    mainActivity?.downloadManager?.completeInfo?.get(it.childfield[it.currentZoneIndex].download_url.toString())
                val downloadingInfo =
                    mainActivity?.downloadManager?.downloadInfo?.get(it.childfield[it.currentZoneIndex].download_url.toString())
                if (null != completedInfo) {
                    it.childfield.forEach { gameZone ->
                        if (completedInfo.url == gameZone.download_url)
                            gameZone.downloadStatus = DOWNLOAD_STATE_FINISH
                    }
                }
                if (null != downloadingInfo) {
                    it.childfield.forEach { gameZone ->
                        if (downloadingInfo.url == gameZone.download_url) {
                            gameZone.downloadStatus = DOWNLOAD_STATE_PAUSE
                            gameZone.progress = (downloadingInfo.intProgress)!!
                        }

                    }
                }
            }

        }

        /**
         * Only restores each game's saved zone index; download state is left untouched.
         */
        fun dealSwitchCacheData(mulSerGameList: MutableList<MulSerGameListBean>) {


            mulSerGameList.forEach {
                val zoneID = mmkv.decodeString(it.name, "")
                if (zoneID != "") {
                    for (position in it.childfield.indices) {
                        if (it.childfield[position].game_zone_id == zoneID) {
                            it.currentZoneIndex = position
                            break
                        }
                    }

                }
            }

        }

        /**
         * 处理下载数据
         */
        fun dealCacheData1(sigSerGameListBeanList: MutableList<SigSerGameListBean>) {


            // Each single-server item is keyed by its own download_url; a completed match sets
            // FINISH, and a downloading match, checked second, overrides it with PAUSE and the
            // current progress.
            sigSerGameListBeanList.forEach {
                val completedInfo =
                    mainActivity?.downloadManager?.completeInfo?.get(it.download_url.toString())
                val downloadingInfo =
                    mainActivity?.downloadManager?.downloadInfo?.get(it.download_url.toString())
                if (null != completedInfo) {

                    it.downloadStatus = DOWNLOAD_STATE_FINISH
                }
                if (null != downloadingInfo) {
                    it.downloadStatus = DOWNLOAD_STATE_PAUSE
                    it.progress = (downloadingInfo.intProgress)!!


                }

            }

        }

        /**
         * Stops acceleration through GameDetailFragment only when its isSpeeding flag is set;
         * resetUser calls this before clearing the session.
         */
        fun closeAllVpn() {
            //组件关闭
            SwitchDetailFragment.isSpeeding
            if (GameDetailFragment.isSpeeding)
                GameDetailFragment.closeAllSpeed()
        }

    }
}
