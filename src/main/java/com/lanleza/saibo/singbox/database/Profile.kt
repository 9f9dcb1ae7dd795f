/*
 * One box profile: an id, a display name and its typed settings.
 */
package com.lanleza.saibo.singbox.database

class Profile(
    var id: Long = 0L,
    var name: String = "",
    var typed: TypedProfile = TypedProfile()
)
