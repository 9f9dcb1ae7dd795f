/*
 * Carries a payment order as twelve non-null mutable strings, compared by value.
 */
package com.lanleza.saibo.bean

data class PayOrderWXBean(
        var appid: String,
        var noncestr: String,
        var `package`: String,
        var partnerid: String,
        var pay_type: String,
        var payurl: String,
        var prepayid: String,
        var sign: String,
        var timestamp: String,
        var trade_order_no: String,
        var qrcode: String,
        var money: String
)
