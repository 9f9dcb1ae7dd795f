package com.lanleza.saibo.constants

object Constants {
    /**
     * 响应解密密钥（App 启动时由 CheckSignView.getkey() 设置），ConverterAesJsonFactory 使用
     */
    var PRIVATEKEY: String = ""

    /**
     * 当前官方安装包下载地址（设置页长按版本号下载），下载事件按此地址识别
     */
    var UPDATE_GF_SAIBO_TIME: String = ""
}
