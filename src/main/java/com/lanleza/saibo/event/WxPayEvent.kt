/*
 * Holds an error code (default 0) and three nullable strings, all mutable.
 */
package com.lanleza.saibo.event

class WxPayEvent(
    var errCode: Int = 0,
    var errStr: String? = null,
    var transaction: String? = null,
    var openId: String? = null
)
