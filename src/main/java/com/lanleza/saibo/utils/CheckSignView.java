package com.lanleza.saibo.utils;

/**
 * 响应解密密钥的来源。原实现在不在本工程中的 native 代码里，这里不提供任何密钥：
 * 返回空串，ConverterAesJsonFactory 解不了密时按明文 JSON 处理。
 */
public class CheckSignView {

    public static String getkey() {
        return "";
    }
}
