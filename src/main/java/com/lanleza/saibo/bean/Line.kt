/*
 * Holds one line record: string ids, address, credentials and ping fields, plus an Int port.
 */
package com.lanleza.saibo.bean

/**
 * As a data class, equality includes checked, so toggling it makes two otherwise identical lines
 * unequal.
 */
data class Line(
    var area_id: String,
    var entrance_id: String,
    var dedicated_id: String,
    var entrance_ip: String,
    var export_id: String,
    var is_black: String,
    var is_default: String,
    var is_shunt: String,
    var line_id: String,
    var name: String,
    var password: String,
    var ping: String,
    var z_ping: String,
    var line_ping: String,
    var port: Int,
    var username: String,
    var checked: Boolean = false
)
