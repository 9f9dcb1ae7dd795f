/*
 * Holds one payment order's parameters, URLs, QR code, trade order number and amount as mutable
 * strings.
 */
package com.lanleza.saibo.bean

/**
 * Backticks around package let the Kotlin keyword serve as a property name.
 */
data class PayOrderBean(
    var appid: String,
    var noncestr: String,
    var `package`: String,
    var partnerid: String,
    var pay_type: String, // native - 二维码 app - app支付 jsapi - 公众号支付
    var payurl: String,
    var pay_url: String, // h5支付地址
    var prepayid: String,
    var sign: String,
    var timestamp: String,
    var trade_order_no: String,
    var qrcode: String,
    var money: String
)
