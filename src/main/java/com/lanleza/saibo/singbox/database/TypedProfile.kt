/*
 * Profile settings defaulting to local, no remote URL, no auto-update, interval 60, last updated
 * at the epoch.
 */
package com.lanleza.saibo.singbox.database

import java.util.Date

class TypedProfile {

    enum class Type {
        Local, Remote
    }

    var type = Type.Local
    var remoteURL: String = ""
    var autoUpdate: Boolean = false
    var autoUpdateInterval = 60
    var lastUpdated = Date(0)

}
