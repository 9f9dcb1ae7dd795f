/*
 * Builds an MD5 signature for a request's parameter map and offers URL encode and decode helpers.
 * getSign sorts the keys and skips empty values. It joins key=urlEncoded(value) pairs with "&",
 * lowercases each encoded value, appends a fixed code and hashes the UTF-8 bytes to lowercase hex.
 * Failures are printed and passed to CatchExceptionHandler, and a fixed string is returned instead
 * of throwing.
 */
package com.lanleza.saibo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GetReqSignUtil {
    /**
     * If no JCA provider supplies this algorithm, getSign returns "sign error".
     */
    private static final String SignType = "MD5";
    private static final String inputCharset = "UTF-8";

    /**
     * 生成签名(加密)
     */
    public static String getSign(Map dataMap) {
        // The Map is raw, so keys must be Strings; other key types throw ClassCastException in the
        // sort or in the String loop variable.
        List<String> keys = new ArrayList<String>(dataMap.keySet());
        // Natural String order compares UTF-16 code units, so uppercase sorts first: keys "b",
        // "A", "a" are visited as A, a, b.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // A null value or one equal to the empty string is left out entirely, key included,
            // as Retrofit leaves a null field out of the request.
            if (dataMap.get(key) == null || dataMap.get(key).equals("")) {
            } else {
                sb.append(key).append("=");
                Object obj = dataMap.get(key);
                // String.valueOf gives a List the form "[1, 2]"; dropping the brackets leaves "1,
                // 2", which encodes to "1+%2C+2" and is then lowercased to "1+%2c+2".
                String value = String.valueOf(obj).replaceAll("\\[", "").replaceAll("\\]", "");
                sb.append(urlEncoded(String.valueOf(value)).toLowerCase(Locale.ROOT));//必须统一大小写格式
                sb.append("&");
            }
        }
        //最后干掉最后一个" & "字符
        int index = sb.lastIndexOf("&");
        // With no pairs written, lastIndexOf returns -1 and the string stays empty, so only the
        // appended code is hashed.
        if (index >= 0) {
            sb = sb.replace(index, index + 1, "");
        }
        // The code follows the last value with no separator between them.
        sb.append("YOUR_LICENCE_CODE");//拼接上授权码
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(SignType);
            //进行加密
            messageDigest.update(sb.toString().getBytes(inputCharset));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "sign error";
        }
        byte[] messageDigestBuf = messageDigest.digest();
        //把二进制转化为小写的十六进制(正规的md5加密后的结果)
        StringBuffer hex = new StringBuffer();
        String tmp;
        for (int i = 0; i < messageDigestBuf.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255: byte -1 gives "ff" and byte 10
            // gives "a", padded to "0a", so the 16 digest bytes yield 32 characters.
            tmp = Integer.toHexString(0xFF & messageDigestBuf[i]);
            if (tmp.length() < 2) {
                hex.append("0");
            }
            hex.append(tmp);
        }
        return hex.toString();

    }

    public static String urlEncoded(String paramString) {
        // Both null and "" give "", as does an encoding failure.
        if (null != paramString && !paramString.equals("")) {
            try {
                return URLEncoder.encode(paramString, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
            }
            return "";
        } else {
            return "";
        }
    }

    public static String urlDecoded(String paramString) {
        if (null != paramString && !paramString.equals("")) {
            try {
                // getBytes() uses the platform default charset and the bytes are read back as
                // UTF-8 before percent-decoding; "a%20b" and "a+b" both become "a b".
                return URLDecoder.decode(new String(paramString.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
            }
            return "";
        } else {
            return "";
        }
    }

}
