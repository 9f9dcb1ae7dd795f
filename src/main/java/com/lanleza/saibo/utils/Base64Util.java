/*
 * Wraps android.util.Base64: decode reads DEFAULT-flag input, and encode produces NO_WRAP output,
 * a single line with no newline characters.
 */
package com.lanleza.saibo.utils;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Util {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
