package com.lanleza.saibo.bean

/**
 * 登录返回
 */
data class UserLoginBean(
    var token: String = ""
)
