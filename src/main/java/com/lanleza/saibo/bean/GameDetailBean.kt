/*
 * Holds one game's detail record as a Kotlin data class, so equality, hashing, toString and copy
 * are all derived from its properties; nearly every field is kept as a String, and person_mode is
 * the only Int.
 */
package com.lanleza.saibo.bean

/**
 * No property has a default value, so every constructor call must pass all of them, and each var
 * can still be reassigned after the object is created.
 */
data class GameDetailBean(
    var acl_md5: String,
    var acl_url: String,
    var alias_en_name: String,
    var alias_name: String,
    var background_img: String,
    var big_img: String,
    var check_outer_skin_sign: String,
    var download_url: String,
    var en_game_introduce: String,
    var en_name: String,
    var en_server_name: String,
    var free_end_time: String,
    var free_start_time: String,
    var game_id: String,
    var game_introduce: String,
    var game_zone_id: String,
    var is_pn_agent: String,
    var is_report_sign_md5: String,
    var local_run_type: String,
    var mid_img: String,
    var modes: String,
    var name: String,
    var person_mode: Int,
    var process: String,
    var process_prefix: String,
    var register_url: String,
    var route_md5: String,
    var route_url: String,
    var server_id: String,
    var server_name: String,
    var short_img: String,
    var support_google: String,
    var tags: String,
    var video_url: String,
    var limit_speed :String,
    var limit_speed_times :String,
    var is_web_login :String

)
