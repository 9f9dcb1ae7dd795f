/*
 * Holds one order record: eight mutable String fields, compared field by field as a data class.
 */
package com.lanleza.saibo.bean

data class OrderListBeanItem(
    var coin_type: String,
    var create_time: String,
    var pay_amount: String,
    var pay_type: String,
    var payment_id: String,
    var product_name: String,
    var product_times: String,
    var trade_order_no: String
)
