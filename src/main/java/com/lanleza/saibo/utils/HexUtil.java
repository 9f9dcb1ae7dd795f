/*
 * Turns a hex string into bytes, two characters per byte, and accepts both upper- and lowercase
 * digits.
 */
package com.lanleza.saibo.utils;

/**
 * 16进制字符串与字节数组转换
 */
public class HexUtil {

    /**
     * "0aff" -> {0x0A, (byte) 0xFF}；长度为奇数或含非16进制字符时抛 IllegalArgumentException
     */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string");
            }
            // The first digit goes in the top four bits: "a5" gives 10<<4 | 5 = 165, which is
            // stored as the byte -91.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
