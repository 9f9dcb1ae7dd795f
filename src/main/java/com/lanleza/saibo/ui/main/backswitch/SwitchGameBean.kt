/*
 * Holds one game-server entry as nullable strings defaulting to null: names, ids, server names,
 * free-period start and end times, image and tags.
 */
package com.lanleza.saibo.ui.main.backswitch

data class SwitchGameBean(
    var alias_en_name: String? = null,
    var alias_name: String? = null,
    var en_name: String? = null,
    var en_server_name: String? = null,
    var free_end_time: String? = null,
    var free_start_time: String? = null,
    var game_id: String? = null,
    var game_zone_id: String? = null,
    var name: String? = null,
    var server_id: String? = null,
    var server_name: String? = null,
    var short_img: String? = null,
    var tags: String? = null
)
