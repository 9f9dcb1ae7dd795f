/*
 * Game fields with a Childfield list; being a plain class, not a data class, instances compare by
 * identity.
 */
package com.lanleza.saibo.bean

class MulSerGameListBean(
    var alias_en_name: String,
    var alias_name: String,
    var childfield: List<Childfield>,
    var en_name: String,
    var game_id: String,
    var name: String,
    var short_img: String,
    var progress: Int,
    var currentZoneIndex:Int=0,
    var speed_enable:Boolean=false
)
