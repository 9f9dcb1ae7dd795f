/*
 * Data class holding a state int (default -999) and two nullable total strings.
 */
package com.lanleza.saibo.event

data class VpnEvent(
    var state: Int = -999,
    var txTotal: String? = null,
    var rxTotal: String? = null
)
