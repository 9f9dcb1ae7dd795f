package com.lanleza.saibo.room

/**
 * 本机已安装的应用：包名、应用名、版本号、图标（Base64 或空串）
 */
data class MyPackageInfo(
    @JvmField var packName: String,
    var appName: String,
    var appVersion: Int,
    var icon: String
)
