/*
 * Converts size text with an optional K, M, G or T unit into megabytes, using 1024 for each step.
 */
package com.lanleza.saibo.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 流量文本换算
 */
public class TrafficUtil {

    /**
     * Takes the first number, with optional decimals, then an optional unit letter and an optional
     * "i" and "B". Matching ignores case and uses find, so "about 3GB left" still yields 3 GB.
     */
    private static final Pattern SIZE =
            Pattern.compile("([0-9]+(?:\\.[0-9]+)?)\\s*([KMGT]?)I?B?", Pattern.CASE_INSENSITIVE);

    /**
     * 把 "12.3 MB"、"0kb"、"512 B" 之类的流量文本换算成 MB 数值字符串（两位小数，如 "12.30"），
     * 心跳以此上报 netflow；无法识别时返回 "0"
     */
    public static String getTrafficFormat(String traffic) {
        if (traffic == null) {
            return "0";
        }
        Matcher m = SIZE.matcher(traffic.trim());
        if (!m.find()) {
            return "0";
        }
        double value = Double.parseDouble(m.group(1));
        String unit = m.group(2).toUpperCase(Locale.ROOT);
        double mb;
        switch (unit) {
            case "K":
                mb = value / 1024;
                break;
            case "M":
                mb = value;
                break;
            case "G":
                mb = value * 1024;
                break;
            case "T":
                mb = value * 1024 * 1024;
                break;
            default:
                // No unit letter means bytes: "512 B" is 512/1048576, about 0.0005 MB, and prints
                // "0.00".
                mb = value / 1024 / 1024;
                break;
        }
        return String.format(Locale.ROOT, "%.2f", mb);
    }
}
