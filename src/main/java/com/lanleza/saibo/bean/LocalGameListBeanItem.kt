/*
 * Data class of game strings plus a GameZone list; unless passed, currentZoneIndex starts at 0 and
 * speed_enable at false.
 */
package com.lanleza.saibo.bean

data class LocalGameListBeanItem(
    var alias_en_name: String,
    var alias_name: String,
    var custom_url: String,
    var en_name: String,
    var game_hint: String,
    var game_hint_url: String,
    var game_id: String,
    var game_zones: List<GameZone>,
    var name: String,
    var short_img: String,
    var currentZoneIndex:Int=0,
    var speed_enable:Boolean=false
)
