/*
 * Three string fields; isValid is typed as a String, not a Boolean.
 */
package com.lanleza.saibo.bean

data class MobInfoBean(
    var isValid:String,
    var phone: String,
    var phone_key: String
)
