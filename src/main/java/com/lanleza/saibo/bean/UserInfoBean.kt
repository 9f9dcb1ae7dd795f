/*
 * Parcelable user profile whose Parcel constructor reads fields in the same order writeToParcel
 * writes them: three strings, three longs, two strings. The non-null string fields fall back to an
 * empty string when the parcel holds null, so member_id, vip_is_stopped and is_mobile_time are
 * never null after reading.
 */
package com.lanleza.saibo.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户信息（/member/getUserInfo），以 Parcelable 存入 MMKV "usermaininfo"
 */
class UserInfoBean() : Parcelable {
    /** 用户 id（请求头 Userid） */
    var member_id: String = ""
    var phone: String? = null
    var email: String? = null
    /** 会员到期时间（秒） */
    var end_time: Long = 0
    /** 剩余会员时长（秒） */
    var lefttime_stamp: Long = 0
    /** 剩余暂停时长（秒） */
    var vip_lefttime_stamp: Long = 0
    /** "0" 会员时间在走，其它为已暂停 */
    var vip_is_stopped: String = ""
    /** "1" 手游时长 */
    var is_mobile_time: String = ""

    constructor(parcel: Parcel) : this() {
        member_id = parcel.readString() ?: ""
        phone = parcel.readString()
        email = parcel.readString()
        // Longs are read by position, so any mismatch with writeToParcel shifts every later field
        // rather than failing.
        end_time = parcel.readLong()
        lefttime_stamp = parcel.readLong()
        vip_lefttime_stamp = parcel.readLong()
        vip_is_stopped = parcel.readString() ?: ""
        is_mobile_time = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(member_id)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeLong(end_time)
        parcel.writeLong(lefttime_stamp)
        parcel.writeLong(vip_lefttime_stamp)
        parcel.writeString(vip_is_stopped)
        parcel.writeString(is_mobile_time)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserInfoBean> {
        override fun createFromParcel(parcel: Parcel): UserInfoBean = UserInfoBean(parcel)

        override fun newArray(size: Int): Array<UserInfoBean?> = arrayOfNulls(size)
    }
}
