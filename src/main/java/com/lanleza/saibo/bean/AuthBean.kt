/*
 * Holds an integer code defaulting to zero, plus nullable msg and urlTag strings, so it can be
 * built with no arguments.
 */
package com.lanleza.saibo.bean

data class AuthBean(
    var code: Int = 0,
    var msg: String? = null,
    var urlTag: String? = null,
)
