package com.lanleza.saibo.bean

/**
 * Both fields are non-null Strings, so an empty return_msg means there is no message.
 */
data class OrderQueryBean(
    var trade_state: String,// 支付结果：成功—SUCCESS 未支付—NOTPAY 处理中ING，失败FAILED
    var return_msg: String// 支付结果信息，支付成功时为空
)
