/*
 * Formats timestamps and second counts for display. The unit words come from localized strings
 * read through BaseApp's application context. The two format methods take milliseconds or a Date
 * and use the device locale. The ms2 methods each treat non-positive input in their own way.
 */
package com.lanleza.saibo.utils;

import com.lanleza.saibo.R;
import com.lanleza.saibo.base_library.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。ms2* 方法的参数是秒数。
 */
public class DateUtil {

    /**
     * 毫秒时间戳 -> "yyyy-MM-dd HH:mm"
     */
    public static String formatTimesDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 日期 -> "yyyy-MM-dd"
     */
    public static String formatTimesTampDate1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 秒数 -> "X天X小时X分钟"（为 0 的高位省略）；不大于 0 时为"无时长"
     */
    public static String ms2DHM(long seconds) {
        if (seconds <= 0) {
            return getString(R.string.text_notime);
        }
        // For example, 90061 seconds gives 1 day, 1 hour and 1 minute; the leftover second is
        // dropped, not rounded.
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append(getString(R.string.text_day));
        }
        // Hours are kept once days are shown, so 86460 seconds reads 1 day 0 hours 1 minute, while
        // 60 seconds reads only 1 minute.
        if (days > 0 || hours > 0) {
            sb.append(hours).append(getString(R.string.text_hour));
        }
        sb.append(minutes).append(getString(R.string.text_minutes));
        return sb.toString();
    }

    /**
     * 秒数 -> "X小时X分钟"（不足一小时为 "X分钟"）
     */
    public static String ms2H(long seconds) {
        // Negative input becomes 0 and reads as 0 minutes, unlike the no-duration text of ms2DHM.
        // Hours are not capped at a day, so 90000 seconds gives 25 hours 0 minutes.
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append(getString(R.string.text_hour));
        }
        sb.append(minutes).append(getString(R.string.text_minutes));
        return sb.toString();
    }

    /**
     * 秒数 -> "HH:mm:ss"，满一天时前面加 "X天 "
     */
    public static String ms2DHMS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / 86400;
        // For 90061 seconds this yields 1 day followed by 01:01:01. Locale.ROOT keeps the digits
        // ASCII whatever the device language.
        String hms = String.format(Locale.ROOT, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + getString(R.string.text_day) + " " + hms : hms;
    }

    private static String getString(int id) {
        return BaseApp.Companion.getContext().getString(id);
    }
}
