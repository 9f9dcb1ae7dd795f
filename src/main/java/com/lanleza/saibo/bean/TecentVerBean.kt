/*
 * Carries two integer codes, an error message, and the ticket and randstr strings.
 */
package com.lanleza.saibo.bean

data class TecentVerBean(
    var errorCode: Int,
    var errorMessage: String,
    var randstr: String,
    var ret: Int,
    var ticket: String
)
