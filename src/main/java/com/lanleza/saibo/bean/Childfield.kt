/*
 * Pairs a server entry's nullable string metadata with mutable download state.
 */
package com.lanleza.saibo.bean

/**
 * Besides the strings, only progress is required; downloadStatus defaults to 99 and both flags
 * default to false.
 */
data class Childfield(
    var en_server_name: String?,
    var game_zone_id: String?,
    var is_default: String?,
    var is_download: String?,
    var server_id: String?,
    var server_name: String?,
    var download_url: String?,
    var process: String?,
    var process_prefix: String?,
    var game_version: String?,
    var progress: Float,
    var downloadStatus: Int = 99,
    var checked: Boolean = false,

    var is_update1: Boolean = false
)
