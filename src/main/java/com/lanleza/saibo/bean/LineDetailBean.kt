/*
 * Holds four string fields; as a data class, two instances are equal when every field matches.
 */
package com.lanleza.saibo.bean

data class LineDetailBean(
    var line_id:String,
    var password: String,
    var port: String,
    var username: String
)
