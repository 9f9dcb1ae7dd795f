/*
 * Holds one game zone record as mutable properties; downloadStatus defaults to 99 and both flags
 * to false when omitted.
 */
package com.lanleza.saibo.bean

/**
 * As a data class, equality includes progress, downloadStatus and checked.
 */
data class GameZone(
    var en_server_name: String,
    var game_zone_id: String,
    var is_del: String,
    var is_update: String,
    var server_id: String,
    var server_name: String,
    var progress: Float,
    var is_download: String,
    var download_url: String?,
    var process: String?,
    var process_prefix: String?,
    var game_version: String?,
    var downloadStatus: Int = 99,
    var checked: Boolean = false,
    var is_update1: Boolean = false
) {

}
