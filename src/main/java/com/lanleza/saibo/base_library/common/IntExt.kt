/*
 * Reports whether this Int is less than the trimmed number in a string; non-numeric text makes
 * toInt throw.
 */
package com.lanleza.saibo.base_library.common

import android.text.TextUtils

fun Int.compareTo(string: String?): Boolean {
    // string为null或空时返回false,避免崩溃
    return string?.let {
        !TextUtils.isEmpty(it) && this < string.trim().toInt()
    } ?: false
}
