/*
 * Holds three mutable strings; the only constructor replaces each empty default.
 */
package com.lanleza.saibo.bean

class PingInfoBean {
    var id = ""
    var ip = ""
    var ping = ""

    constructor(id: String, ip: String, ping: String) {
        this.id = id
        this.ip = ip
        this.ping = ping
    }

}
