/*
 * Holds the mutable API base URL, which the saibo.host system property can override at startup.
 */
package com.lanleza.saibo.constants

object ApiConstants {
    /**
     * 当前使用的接口地址，默认第一个地址，启动页探测到可用地址后替换（-Dsaibo.host 指向本机）
     */
    var BASE_URL: String = System.getProperty("saibo.host") ?: "https://api6.accel.example"
}
