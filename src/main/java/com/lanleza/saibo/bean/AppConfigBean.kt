/*
 * Parcelable holder of app configuration strings. The Parcel constructor reads the seven nullable
 * strings in exactly the order writeToParcel writes them. Adding or reordering a field needs the
 * same change in both places, or stored copies load into the wrong fields.
 */
package com.lanleza.saibo.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 应用配置（/config/getConfig），以 Parcelable 存入 MMKV "appConfig"
 */
class AppConfigBean() : Parcelable {
    /** 心跳间隔（秒） */
    var pingtime: String? = null
    /** "1" 海外 IP，"0" 国内 */
    var ip_is_overseas: String? = null
    /** 游戏名过滤字符 */
    var filter_symbol: String? = null
    /** "1" 总是显示模式 7 */
    var alway_showmode7: String? = null
    /** 客服链接 */
    var customer_mobile: String? = null
    /** 反馈 QQ */
    var feedqq_for_android: String? = null
    /** 加速前实名认证检查："1" / "2" / "3" */
    var android_is_check_auth: String? = null

    constructor(parcel: Parcel) : this() {
        pingtime = parcel.readString()
        ip_is_overseas = parcel.readString()
        filter_symbol = parcel.readString()
        alway_showmode7 = parcel.readString()
        customer_mobile = parcel.readString()
        feedqq_for_android = parcel.readString()
        android_is_check_auth = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pingtime)
        parcel.writeString(ip_is_overseas)
        parcel.writeString(filter_symbol)
        parcel.writeString(alway_showmode7)
        parcel.writeString(customer_mobile)
        parcel.writeString(feedqq_for_android)
        parcel.writeString(android_is_check_auth)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds the Parcelable.Creator on the class; createFromParcel
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AppConfigBean> {
        override fun createFromParcel(parcel: Parcel): AppConfigBean = AppConfigBean(parcel)

        override fun newArray(size: Int): Array<AppConfigBean?> = arrayOfNulls(size)
    }
}
