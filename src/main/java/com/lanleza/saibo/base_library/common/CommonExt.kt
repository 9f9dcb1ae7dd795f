/*
 * Null-safe list emptiness checks, millisecond to mm:ss formatting, an inclusive random integer,
 * and dp/px conversions rounded to the nearest integer.
 */
package com.lanleza.saibo.base_library.common

import android.content.Context
import java.util.Formatter

fun List<*>?.isListEmpty(): Boolean {
    return this == null || this.isEmpty()
}
fun <T> List<T>?.isGpListEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun Int.stringForTime(): String {
    val totalSeconds = this / 1000
    val seconds = totalSeconds % 60
    // Hours are dropped: 3725000 ms is 3725 s, which gives 62 % 60 = 2 minutes and 5 seconds, so
    // the result is 02:05.
    val minutes = totalSeconds / 60 % 60
    return Formatter().format("%02d:%02d", minutes, seconds).toString()
}

fun getRandom(start: Int, end: Int): Int {
    // Both ends are included: for 1..6, random times 6 falls in [0,6), adding 1 gives [1,7), and
    // truncating yields 1 through 6.
    return (start + (Math.random() * (end - start + 1))).toInt()
}

fun dip2px(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}


fun px2dip(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    return (dpValue / scale + 0.5f).toInt()
}
