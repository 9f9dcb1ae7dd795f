/*
 * Describes one game server entry, with names, ids, free-time strings, image and tags, plus
 * nullable download details and a progress value.
 */
package com.lanleza.saibo.bean

data class SigSerGameListBean(
    var alias_en_name: String,
    var alias_name: String,
    var en_name: String,
    var en_server_name: String,
    var free_end_time: String,
    var free_start_time: String,
    var game_id: String,
    var game_zone_id: String,
    var is_download: String,
    var name: String,
    var server_id: String,
    var server_name: String,
    var short_img: String,
    var tags: String,
    var download_url: String?,
    var process: String?,
    var process_prefix: String?,
    var game_version: String?,
    var progress: Float,
    var downloadStatus: Int = 99,
    var is_update1: Boolean
)
